package app.security.certs

import java.security.cert.X509Certificate

class CertificateListProvider(
    private val state: InputState
) : Function0<List<X509Certificate>> {
    override fun invoke(): List<X509Certificate> {
        return state.securityInfo!!.certificates().map { it as X509Certificate }
    }
}
