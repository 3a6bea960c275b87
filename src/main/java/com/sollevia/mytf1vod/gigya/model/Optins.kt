/*
 * Middle layer of the optin model, holding the single OptinCgu entry.
 */
package com.sollevia.mytf1vod.gigya.model

data class Optins(val optinCgu: OptinCgu)
