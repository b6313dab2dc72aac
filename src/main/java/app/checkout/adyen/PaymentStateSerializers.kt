/*
 * Lets kotlinx.serialization encode payment state that holds Adyen model objects and thrown
 * errors. Each such type is bound contextually in a SerializersModule to a serializer that stores
 * the value as one JSON string. For an Adyen type, the string is the JSONObject that the type's
 * own SERIALIZER builds, and decoding parses that string back through the same SERIALIZER. The
 * Json instance uses this module and skips keys it does not know.
 */
package app.checkout.adyen

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.AwaitAction
import com.adyen.checkout.components.model.payments.response.QrCodeAction
import com.adyen.checkout.core.model.ModelObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import org.json.JSONObject

/** Writes an Adyen model object as the JSON text its own SERIALIZER gives. */
private class ModelObjectSerializer<T : ModelObject>(name: String, private val json: ModelObject.Serializer<T>) : KSerializer<T> {
    /**
     * The name given becomes part of the serial name, so each bound type gets its own string
     * descriptor.
     */
    override val descriptor = PrimitiveSerialDescriptor("app.checkout.adyen.$name", PrimitiveKind.STRING)
    /**
     * The JSONObject is written as its text, so the value sits in the output as a quoted string
     * rather than a nested object.
     */
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(json.serialize(value).toString())
    /**
     * A string that is not JSON object text makes JSONObject throw a JSONException.
     */
    override fun deserialize(decoder: Decoder): T = json.deserialize(JSONObject(decoder.decodeString()))
}

/** Keeps only a thrown error's message; decoding gives a plain Throwable with it. */
private object ThrowableSerializer : KSerializer<Throwable> {
    override val descriptor = PrimitiveSerialDescriptor("app.checkout.adyen.Throwable", PrimitiveKind.STRING)
    /**
     * With no message, toString stands in; the class and stack trace are not kept.
     */
    override fun serialize(encoder: Encoder, value: Throwable) = encoder.encodeString(value.message ?: value.toString())
    override fun deserialize(decoder: Decoder): Throwable = Throwable(decoder.decodeString())
}

/**
 * Through this cast, AwaitAction and QrCodeAction are read and written with the same
 * Action.SERIALIZER.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Action> actionSerializer(name: String) = ModelObjectSerializer(name, Action.SERIALIZER as ModelObject.Serializer<T>)

/** The contextual serializers [PaymentState]'s cases name. */
val paymentStateSerializersModule = SerializersModule {
    // Only properties that are marked contextual and declared with exactly these classes pick up
    // these serializers.
    contextual(PaymentMethod::class) { ModelObjectSerializer("PaymentMethod", PaymentMethod.SERIALIZER) }
    contextual(StoredPaymentMethod::class) { ModelObjectSerializer("StoredPaymentMethod", StoredPaymentMethod.SERIALIZER) }
    contextual(Action::class) { actionSerializer<Action>("Action") }
    contextual(AwaitAction::class) { actionSerializer<AwaitAction>("AwaitAction") }
    contextual(QrCodeAction::class) { actionSerializer<QrCodeAction>("QrCodeAction") }
    contextual(Throwable::class) { ThrowableSerializer }
}

/** Encodes and decodes a [PaymentState] with its case's serial name as the type tag. */
val paymentStateJson = Json { serializersModule = paymentStateSerializersModule; ignoreUnknownKeys = true }
