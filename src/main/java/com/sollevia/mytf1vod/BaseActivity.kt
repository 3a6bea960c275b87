/*
 * Abstract, empty base activity adding nothing to AppCompatActivity, for screens to extend.
 */
package com.sollevia.mytf1vod

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
