/*
 * Exception that carries a message plus a separate string error code.
 */
package com.sollevia.mytf1vod.api

class ApiError(message: String, val code: String) : Exception(message)
