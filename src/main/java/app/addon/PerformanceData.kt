/*
 * Holds measurements whose fields are all mutable, nullable and default to null, so an instance
 * can be created empty and filled in piece by piece. ram and rom are Triples whose components may
 * each be null on their own. equals and hashCode cover every field, so filling in a field changes
 * the hash. Instances stored in hashed collections should therefore be complete before insertion.
 */
package app.addon


class PerformanceData(
    var cpu: Float? = null,
    var ram: Triple<Float?, Float?, Float?>? = null,
    var rom: Triple<Float?, Float?, Float?>? = null,
    var inTraffic: Float? = null,
    var outTraffic: Float? = null,
    var fps: Float? = null,
    var uptime: Long? = null,
    var connects: Long? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerformanceData) return false

        // A null field equals only another null field; a missing reading is not equal to any
        // value.
        if (cpu != other.cpu) return false
        // ram and rom are compared through Triple's own equals.
        if (ram != other.ram) return false
        if (rom != other.rom) return false
        if (inTraffic != other.inTraffic) return false
        if (outTraffic != other.outTraffic) return false
        if (fps != other.fps) return false
        if (uptime != other.uptime) return false
        if (connects != other.connects) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31. ram and rom use Triple's hashCode,
     * which combines their three components, and each null field adds 0.
     */
    override fun hashCode(): Int {
        var result = cpu?.hashCode() ?: 0
        result = 31 * result + (ram?.hashCode() ?: 0)
        result = 31 * result + (rom?.hashCode() ?: 0)
        result = 31 * result + (inTraffic?.hashCode() ?: 0)
        result = 31 * result + (outTraffic?.hashCode() ?: 0)
        result = 31 * result + (fps?.hashCode() ?: 0)
        result = 31 * result + (uptime?.hashCode() ?: 0)
        result = 31 * result + (connects?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PerformanceData(cpu=$cpu, ram=$ram, rom=$rom, inTraffic=$inTraffic, outTraffic=$outTraffic, fps=$fps, uptime=$uptime, connects=$connects)"
}
