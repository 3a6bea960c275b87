/*
 * Unchecked exception that only carries a message. It adds nothing beyond RuntimeException.
 */
package com.sollevia.mytf1vod.core.apiexception

class GenericApiManifestException(message: String) : RuntimeException(message)
