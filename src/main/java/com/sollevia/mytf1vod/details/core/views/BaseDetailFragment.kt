/*
 * Abstract base for detail fragments, adding nothing beyond TF1Fragment.
 */
package com.sollevia.mytf1vod.details.core.views

import com.sollevia.mytf1vod.core.TF1Fragment

abstract class BaseDetailFragment : TF1Fragment()
