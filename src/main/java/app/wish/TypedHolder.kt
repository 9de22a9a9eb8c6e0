/*
 * Packs unrelated roles into one class: each method casts payload to the type it needs and reads
 * index as a value of its own, such as a compress quality, row position, bottom-sheet state, y
 * offset, bit mask, write position, nesting depth or operation code. The constructors pair a kind
 * with a matching payload, for example ten int slots for kind 12, or JPEG with index 100 for other
 * kinds given alone. Calling a method whose payload type was not supplied fails with a
 * ClassCastException. The JSON methods recurse through a lexer payload, and the char-buffer
 * methods append to, grow, print and pool one CharArray.
 */
package app.wish

import android.graphics.Bitmap
import android.os.Parcel
import android.view.View
import com.google.android.gms.internal.play_billing.f_2
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.gms.internal.play_billing.z1_2
import app.billing.BillingFailureReason as zzie
import app.billing.BillingResults
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.encoders.proto.Protobuf
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import androidx.core.view.accessibility.AccessibilityViewCommand as ListListener
import app.files.BackgroundExecutor
import app.group.list.WishCompleteTask
import app.group.list.WishListAdapter
import app.habits.HabitRecordRepository
import app.util.Task
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.engine.Resource
import json.JsonArray
import json.JsonConfiguration
import json.JsonElement
import json.JsonLiteral
import json.JsonNull
import json.JsonObject
import json.JsonPrimitive
import json.internal.CharArrayPoolLimits
import json.internal.CharArrayPools
import com.bumptech.glide.load.Options
import protobuf.ProtobufAnnotation
import provider.FontInfo
import json.internal.JsonLexer as ToastParams
import toast.ToastStyle
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import java.io.ByteArrayOutputStream
import kotlin.math.max

// Shared holder; kind selects the role the instance plays and what payload holds.
class TypedHolder(

    @JvmField var index: Int,

    @JvmField val kind: Int,

    @JvmField var payload: Any?

): ResourceTranscoder<Bitmap, ByteArray>, ToastStyle, ListListener, Task {

    /**
     * Kind 12 prepares ten value slots for set and getFlagsOr, with index starting at 0 as an
     * empty mask; every other kind is set up for transcode, compressing as JPEG at quality 100.
     */
    constructor(kind: Int) : this(0, kind, null) {

        when (kind) {

            12 -> payload = IntArray(10)

            else -> {

                payload = Bitmap.CompressFormat.JPEG

                index = 100

            }

        }

    }

    constructor(kind: Int, flag: Boolean) : this(0, kind, null)

    constructor(configuration: JsonConfiguration, payload: ToastParams): this(0, 5, payload)

    constructor(payload: ArrayList<*>): this(0, 11, payload)

    constructor(index: Int, payload: Array<FontInfo>): this(index, 7, payload)

    companion object {

        @JvmStatic
        fun createDefault(): TypedHolder {
            // Kind 6 with an IntEncoding payload is what createRecord expects; index stays 0.
            val holder = TypedHolder(6, false)
            holder.payload = Protobuf.IntEncoding.DEFAULT
            return holder
        }

    }

    /**
     * Runs inside a DeepRecursiveScope, as in parseElement's deep branch, reading each member
     * value through callRecursive so nesting does not grow the thread stack.
     */
    suspend fun DeepRecursiveScope<Unit, JsonElement>.parseObject(): JsonObject {
        val reader = payload as ToastParams
        var status = reader.consumeNextToken(6).toInt()
        // A 4 straight after the opening token is rejected as a leading comma.
        if (reader.peekNextToken().toInt() == 4) {
            reader.throwInvalidOrType("Unexpected leading comma")
        }
        val map = LinkedHashMap<String, JsonElement>()
        while (reader.canConsumeValue()) {
            val key = reader.consumeString()
            reader.consumeNextToken(5)
            map[key] = callRecursive(Unit)
            status = reader.consumeNextToken().toInt()
            if (status == 4) continue
            if (status == 7) break
            reader.throwInvalidOrType("Expected end of the object or comma")
        }
        // status still holds the opening 6 only when the loop read no member, so the closing 7 is
        // consumed here; a last 4 means the members ended on a comma.
        if (status == 6) {
            reader.consumeNextToken(7)
        } else if (status == 4) {
            reader.throwInvalidOrType("Unexpected trailing comma")
        }
        return JsonObject(map)
    }

    override fun getGravity(): Int = 80

    /**
     * The view comes from another ToastStyle stored in payload, while gravity and margins come
     * from this holder.
     */
    override fun createView(application: android.content.Context): View = (payload as ToastStyle).createView(application)

    /**
     * Treats payload as the wish list adapter and index as the row to complete; the row's record
     * with the largest record id supplies the coin type and coin name, and the wish entity fills
     * in whatever the record lacks.
     */
    override fun execute() {

        val adapter = payload as WishListAdapter
        val wishWithRecordEntity = adapter.getEntityAt(index) ?: return
        val wishRecordEntityList: List<WishRecordEntity>? = wishWithRecordEntity.wishRecordEntityList
        val wishRecordEntity = if (wishRecordEntityList != null) {
            val listGTId = wishRecordEntityList.maxByOrNull { it.getRecord_id() }
            listGTId
        } else {
            null
        }
        var coinTypeUUID: String? = wishRecordEntity?.getNotNullCoinTypeUUID()
        // Falls back to the wish's own coin type when there is no record or the record gives no
        // UUID.
        if (wishRecordEntity == null || coinTypeUUID == null) {
            coinTypeUUID = wishWithRecordEntity.wishEntity.getCoinTypeUUID()
        }
        // The spend text stays null while the price cache holds nothing; otherwise an empty or
        // missing UUID is priced as "default" and a missing price formats as 0.0.
        val wishRecordSpendStr = if (
            HabitRecordRepository.instance.priceCache.getValue() == null
        ) {
            null
        } else {
            HabitRecordRepository.formatPrice(HabitRecordRepository.instance
                .getPrice(coinTypeUUID?.takeIf { it.isNotEmpty() } ?: "default") ?: 0.0)
        }
        var coinName: String? = wishRecordEntity?.getReal_coin()
        coinName = coinName?.takeIf { !it.isNullOrEmpty() }
        // Coin name order: the record's non-empty real coin, then the wish's non-empty price
        // string, then the wish's realCoin as text.
        if (coinName == null) {
            coinName = wishWithRecordEntity.wishEntity.getWish_price_str()
                ?.takeIf { !it.isNullOrEmpty() }
                ?: wishWithRecordEntity.wishEntity.getRealCoin().toString()
        }
        val task = WishCompleteTask(wishWithRecordEntity, wishRecordSpendStr, payload as WishListAdapter, coinTypeUUID, coinName)
        BackgroundExecutor.execute(task)

    }

    override fun cancel() {}

    /**
     * payload holds the format and index the quality, e.g. JPEG at 100; the source is recycled
     * only after its bitmap is compressed.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<ByteArray> {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val bitmap = resource.get() as Bitmap
        bitmap.compress(payload as Bitmap.CompressFormat, index, byteArrayOutputStream)
        resource.recycle()
        return BytesResource(byteArrayOutputStream.toByteArray())
    }

    override fun getHorizontalMargin(): Float = 0.0f

    /**
     * Sets the bottom sheet held in payload to the state number stored in index and always reports
     * the command as handled.
     */
    override fun perform(view: View, arguments: ListListener.CommandArguments?): Boolean {
        val bottomSheetBehavior = payload as BottomSheetBehavior<*>
        bottomSheetBehavior.state = index
        return true
    }

    override fun getVerticalMargin(): Float = 0.0f

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = index

    fun createRecord(): ProtobufAnnotation = ProtobufAnnotation(
        index,
        payload as Protobuf.IntEncoding
    )

    /**
     * Grows the buffer unless it is strictly larger than offset plus length, to the larger of that
     * need and twice offset: with 16 slots, offset 10 and length 8 the need is 18 and the new size
     * 20. The return inside let leaves payload untouched when it fits.
     */
    fun ensureCapacity(offset: Int, length: Int) {
        val required = length + offset
        payload = payload.let {
            val buffer = it as CharArray
            if (buffer.size > required) return
            buffer.copyOf(max(required, offset * 2))
        }
    }

    // Bit 7 of the set mask marks value 7 as present.
    fun getFlagsOr(): Int {
        // Without that bit 65535 is returned; after set(7, 3) the mask has 0x80 and the result is
        // 3.
        return if ((index and 0x80) != 0) (payload as IntArray)[7] else 65535
    }

    /**
     * index counts open objects; the object that brings it to 200 is read through a
     * DeepRecursiveFunction so deeper nesting avoids stack overflow.
     */
    fun parseElement(): JsonElement {
        val reader = payload as ToastParams
        val token = reader.peekNextToken()
        return when (token.toInt()) {
            1 -> parseLiteral(true)
            0 -> parseLiteral(false)
            6 -> {
                index++
                val result = if (index != 200) {
                    val map = LinkedHashMap<String, JsonElement>()
                    var status = reader.consumeNextToken(6).toInt()
                    if (reader.peekNextToken().toInt() == 4) {
                        reader.throwInvalidOrType("Unexpected leading comma")
                    }
                    while (reader.canConsumeValue()) {
                        val key = reader.consumeString()
                        reader.consumeNextToken(5)
                        map[key] = parseElement()
                        status = reader.consumeNextToken().toInt()
                        if (status == 4) continue
                        if (status == 7) break
                        reader.throwInvalidOrType("Expected end of the object or comma")
                    }
                    if (status == 6) {
                        reader.consumeNextToken(7)
                    } else if (status == 4) {
                        reader.throwInvalidOrType("Unexpected trailing comma")
                    }
                    JsonObject(map)
                } else {
                    // Deeply nested objects are read through a DeepRecursiveFunction
                    DeepRecursiveFunction<Unit, JsonElement> {
                        when (reader.peekNextToken().toInt()) {
                            1 -> parseLiteral(true)
                            0 -> parseLiteral(false)
                            6 -> parseObject()
                            8 -> parseArray()
                            else -> reader.throwInvalidOrType("Cannot begin reading element, unexpected token: ${reader.peekNextToken().toInt()}")
                        }
                    }.invoke(Unit)
                }
                index--
                result
            }
            8 -> parseArray()
            else -> reader.throwInvalidOrType("Cannot begin reading element, unexpected token: ${token.toInt()}")
        }
    }

    fun parseArray(): JsonArray {
        val reader = payload as ToastParams
        var status = reader.consumeNextToken().toInt()
        if (reader.peekNextToken().toInt() == 4) {
            reader.throwInvalidOrType("Unexpected leading comma")
        }
        val list = ArrayList<JsonElement>()
        while (reader.canConsumeValue()) {
            list.add(parseElement())
            status = reader.consumeNextToken().toInt()
            if (status != 4) {
                // After each element a 4 continues, and anything other than 9 throws, reporting
                // the lexer's duration as the position.
                val expectedEnd = status == 9
                val offset = reader.duration
                if (!expectedEnd) {
                    reader.throwInvalidOrType("Expected end of the array or comma", offset)
                }
            }
        }
        // status still equal to the opening 8 means no element was read, so the closing 9 is
        // consumed here.
        if (status == 8) {
            reader.consumeNextToken(9)
        } else if (status == 4) {
            reader.throwInvalidOrType("Unexpected trailing comma")
        }
        return JsonArray(list)
    }

    fun parseLiteral(isString: Boolean): JsonPrimitive {
        val reader = payload as ToastParams
        val string = if (isString) reader.consumeString() else reader.consumeStringLenient()
        // Only an unquoted null becomes JsonNull; a quoted "null" stays a string literal.
        return if (!isString && string == "null") {
            JsonNull
        } else {
            JsonLiteral(string, isString, null)
        }
    }

    /**
     * Hands the CharArray back to the shared pool under its lock, but only while the pooled total
     * plus this buffer stays under MAX_CHARS; otherwise the buffer is dropped.
     */
    fun releaseBuffer() {
        val pool = CharArrayPools.shared
        val buffer = payload as CharArray
        synchronized(pool) {
            val total = pool.charsTotal
            if (buffer.size + total < CharArrayPoolLimits.MAX_CHARS) {
                pool.charsTotal = total + buffer.size
                pool.arrays.addLast(buffer)
            }
        }
    }

    // Stores a value and marks its id in the set mask.
    fun set(id: Int, value: Int) {
        // Negative ids and ids past the array end are ignored, leaving mask and values unchanged;
        // for kind 12 that accepts 0 to 9.
        if (id >= 0) {
            val values = payload as IntArray
            if (id < values.size) {
                index = (1 shl id) or index
                values[id] = value
            }
        }
    }

    /**
     * Appends at write position index after growing the buffer, so toString for kind 4 returns
     * everything appended so far; empty text does nothing.
     */
    fun plus(text: String) {
        val len = text.length
        if (len == 0) return
        ensureCapacity(index, len)
        text.toCharArray(payload as CharArray, index, 0, text.length)
        index += len
    }

    override fun toString(): String {
        return when (kind) {
            4 -> {
                return String(payload as CharArray, 0, index)
            }
            else -> return super.toString()
        }
    }

    /**
     * index picks the operation name sent to the override service; values 2 to 6 have their own
     * names, and every other value sends QUERY_PRODUCT_DETAILS_ASYNC.
     */
    fun fetchBillingOverride(callback: z1_2): String {

        val billingClient = payload as BillingClientImpl
        val type = index
        try {
            if (billingClient.billingOverrideService == null) {
                throw NullPointerException()
            }
            val service = billingClient.billingOverrideService
            val packageName: String = billingClient.context.getPackageName()
            val str = when (type) {
                2 -> "LAUNCH_BILLING_FLOW"
                3 -> "ACKNOWLEDGE_PURCHASE"
                4 -> "CONSUME_ASYNC"
                5 -> "IS_FEATURE_SUPPORTED"
                6 -> "START_CONNECTION"
                else -> "QUERY_PRODUCT_DETAILS_ASYNC"
            }
            val listener = BillingOverrideListener(callback)
            val proxy = service as f_2
            val parcel: Parcel = proxy.A()
            parcel.writeString(packageName)
            parcel.writeString(str)
            parcel.writeStrongBinder(listener)
            try {
                proxy.d.transact(1, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: Exception) {
            // On any failure, including a missing service, failure code 28 is reported, the error
            // logged and the callback invoked through a with 0.
            billingClient.reportFailure(28, zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION, BillingResults.SERVICE_CALL_FAILED)
            r_2.i(
                "BillingClientTesting",
                "An error occurred while retrieving billing override.",
                e
            )
            callback.a(0)
        }
        return "billingOverrideService.getBillingOverride"

    }
}
