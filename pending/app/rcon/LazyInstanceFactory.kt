package app.rcon

class LazyInstanceFactory : () -> Any {
    override fun invoke(): Any {
        // Each call constructs a fresh object; only the factory itself is shared through instance.
        return mb.j_2().a()
    }

    companion object {
        val instance = LazyInstanceFactory()
    }
}
