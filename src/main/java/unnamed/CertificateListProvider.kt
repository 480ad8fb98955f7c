/*
 * A zero-argument function object whose caseIndex picks one of two certificate lookups, both
 * filtered through the owner's searcher by host name. Case 0 takes a given list and host string;
 * any other index loads from a source and uses a chain's host name.
 */
package unnamed

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

class CertificateListProvider(
    val owner: CertificateOwner,
    val certificates: Any?,
    val host: Any?,
    val caseIndex: Int
) : Lambda<Any>(0),
    () -> Any {
    
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val searcher = owner.searcher
                val list = certificates as List<Certificate>
                // Without a searcher the whole list is returned unfiltered, and each element must
                // be an X509Certificate or the cast below throws.
                val certs: Iterable<Certificate> = if (searcher != null) searcher.filterByHost(host as String, list) else list
                val result = certs.map { cert -> cert as X509Certificate }
                return result
            }

            else -> {
                val searcher = owner.searcher!!
                val loaded = (certificates as CertificateSource).load()
                val holder = host as ChainHolder
                return searcher.filterByHost(holder.chain.hostName, loaded)
            }
        }
    }
}
