/*
 * Carries an ads SDK name and an observation flag, with defaults when either is left out.
 */
package topics

data class TopicsRequest(
    val adsSdkName: String = "",
    val shouldRecordObservation: Boolean = false
) {

    override fun hashCode(): Int {
        // Combines the same two fields that the generated equals compares.
        return adsSdkName.hashCode() * 31 + shouldRecordObservation.hashCode()
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }

    class TopicsRequestBuilder {}

}
