/*
 * Wraps a TLS handshake and, when invoked, returns its peer certificates cast to X509Certificate.
 */
package app.security.certs

import java.security.cert.X509Certificate
import okhttp3.Handshake

class CertificateListProvider(
    private val state: Handshake
) : Function0<List<X509Certificate>> {
    override fun invoke(): List<X509Certificate> {
        return state.peerCertificates.map { it as X509Certificate }
    }
}
