/*
 * Identifies a topic by code, taxonomy version and model version, with a labelled toString.
 */
package topics

data class Topic(
    val topicCode: Int,
    val taxonomyVersion: Long,
    val modelVersion: Long
) {

    /**
     * Uses the same three fields as the generated equals, so equal topics hash alike.
     */
    override fun hashCode(): Int {
        var result = taxonomyVersion.hashCode()
        result = 31 * result + modelVersion.hashCode()
        result = 31 * result + topicCode
        return result
    }

    override fun toString(): String {
        return "Topic { TaxonomyVersion=$taxonomyVersion, ModelVersion=$modelVersion, TopicCode=$topicCode }"
    }

}
