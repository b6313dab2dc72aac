// Stand-in for the factory interface of an SDK merged into ByteBufferEncoder (create); which SDK it is
// cannot be told from this code.
package app.source

interface ContextSource {
    fun create(): Any
}
