/*
 * Adapts a DnsRecord to TeamSource by forwarding each accessor to the record property of the same
 * meaning; the record is fixed at construction and refresh does nothing.
 */
package app.dns

import java.net.InetAddress

import records.RecordSource
import records.TeamSource

class ReadOnlyRecord(val source: RecordSource, record: DnsRecord) : TeamSource {

    val record: DnsRecord = record

    override fun alias(): String? {
        return record.alias
    }

    override fun refresh() {
    }

    override fun ttl(): Long {
        return record.ttl
    }

    override fun name(): String {
        return record.host
    }

    override fun kind(): Int {
        return record.kind
    }

    override fun ip(): InetAddress {
        return record.address
    }

    override fun canonicalName(): String? {
        return record.canonicalName
    }

    override fun description(): String {
        return record.description
    }

    /**
     * Renders the record's value property, not its host or address.
     */
    override fun toString(): String {
        return record.value.toString()
    }
}
