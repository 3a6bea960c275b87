/*
 * Produces lowercase hex hashes of text and of the device's first non-loopback IPv4 address. Both
 * hash functions lowercase the input and encode it as UTF-8 before hashing, so inputs that differ
 * only in case give the same hash. getHashedIp chains the address lookup into sha256.
 */
package com.sollevia.mytf1vod.analytics

import java.net.InetAddress
import java.net.NetworkInterface
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Collections
import timber.log.Timber

object AnalyticsHelper {


    fun sha256(text: String): String {
        Timber.i("preparing sha256 for " + text)
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
        val bytes = text.toLowerCase().toByteArray(StandardCharsets.UTF_8)
        digest.update(bytes)
        val digestBytes = digest.digest()
        Timber.i("digest " + digestBytes)
        val hashedDigest = toHexString(digestBytes)
        Timber.i("hashed digest " + hashedDigest)
        return hashedDigest
    }

    fun md5(text: String): String {
        Timber.i("preparing md5 for " + text)
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        val bytes = text.toLowerCase().toByteArray(StandardCharsets.UTF_8)
        digest.update(bytes)
        val digestBytes = digest.digest()
        Timber.i("digest " + digestBytes)
        val hashedDigest = toHexString(digestBytes)
        Timber.i("hashed digest " + hashedDigest)
        return hashedDigest
    }

    private fun toHexString(bytes: ByteArray): String {
        val hexString = StringBuilder()

        for (i in bytes.indices) {
            // Masking with 0xFF maps the signed byte into 0..255, so -1 becomes 255 and gives
            // "ff". Single-digit results get a leading 0, so each byte yields two characters; for
            // example, 5 gives "05".
            val hex = Integer.toHexString(0xFF and bytes[i].toInt())

            hexString.apply {if (hex.length == 1) append('0') }
            hexString.append(hex)
        }

        return hexString.toString()
    }

    fun getHashedIp(): String {
        // When no IPv4 address is found, the empty string is hashed.
        val ip = getIPAddress(true)
        return sha256(ip)
    }

    /**
     * Get IP address from first non-localhost interface
     *
     * @param useIPv4  true=return ipv4, false=return ipv6
     * @return  address or empty string
     */
    fun getIPAddress(useIPv4: Boolean): String {
        // Interfaces and addresses are scanned in enumeration order and the first match is
        // returned. Any exception is logged, and the method falls through to return the empty
        // string.
        try {
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr: String = addr.hostAddress
                        // IPv6 text forms contain colons, and IPv4 forms never do.
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                // For example, fe80::1%wlan0 becomes FE80::1.
                                return if (delim < 0) sAddr.toUpperCase() else sAddr.substring(0, delim).toUpperCase()
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        return ""
    }
}
