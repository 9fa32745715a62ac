/*
 * Maps each upstream value to a CredentialDescriptor and forwards it to the downstream collector.
 */
package app.neo.bridge

import d1.i_2
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    val downstream: FlowCollector<CredentialDescriptor>,
    val owner: ByteArrayListData,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value of any other type fails this cast with ClassCastException.
        val data2 = value as i_2
        val result = CredentialDescriptor(data2.b(ClientRequestData.stringKey) as String)
        downstream.emit(result)
    }
}
