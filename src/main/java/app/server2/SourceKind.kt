package app.server2

/**
 * The hosting fields of the edit form, in the order the panel filters count them by ordinal: the
 * panel API address, the OAuth client id and secret, the panel's server id (URL) and name, the
 * game server's host address and port, and the API token.
 */
enum class SourceKind {
    API,
    OAUTH_ID,
    OAUTH_SECRET,
    URL,
    CONTAINER_NAME,
    HOST,
    HOST_PORT,
    TOKEN
}
