/*
 * Wraps an Optins value, the outer layer of the nested optin model.
 */
package com.sollevia.mytf1vod.gigya.model

data class MyTf1Vod(val optins: Optins)
