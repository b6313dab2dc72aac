// Stand-in for the event parameter map that Huawei's HACapability hook receives; Huawei SDKs are not served here.
package app.events

typealias EventParams = LinkedHashMap<String, String>
