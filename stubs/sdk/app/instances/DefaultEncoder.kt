// Stand-in for the object an SDK factory merged into ByteBufferEncoder creates for every type but 5
// (ByteBufferEncoder.create); which SDK class it is cannot be told from this code.
package app.instances

class DefaultEncoder
