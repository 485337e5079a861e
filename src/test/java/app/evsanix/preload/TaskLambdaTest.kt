/*
 * Checks four kinds of TaskLambda, each picked by the first constructor argument. Kind 7 resolves
 * a DataStore delegate's file, 3 builds the error transformer, 9 builds a JSON alternative-names
 * map, and 10 just supplies distinct items for WeakItemList. The settings store comes from one
 * top-level delegate that the test also hands to TaskLambda.
 */
package app.evsanix.preload

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.datastore.DataStoreDelegate
import app.evsanix.api.ErrorTransformer
import app.evsanix.composite.CompositeTransformer
import app.evsanix.errors.ErrorContext
import app.evsanix.transform.DefaultErrorTransformer
import app.inject.InstanceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Kept at top level so that every Context.settings access goes through this one delegate object;
 * the SupervisorJob stops one failed job in its IO scope from cancelling the rest.
 */
private val settingsDelegate = DataStoreDelegate("settings", null, { emptyList<Any?>() }, CoroutineScope(Dispatchers.IO + SupervisorJob()))
private val Context.settings by settingsDelegate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskLambdaTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun preferencesFileIsNamedAfterTheDelegate() = runBlocking {
        val key = stringPreferencesKey("currency")
        context.settings.edit { it[key] = "EUR" }
        assertEquals("EUR", context.settings.data.first()[key])
        // Expected path: filesDir, then datastore/, then the delegate's name plus .preferences_pb.
        val file = File(context.filesDir, "datastore/settings.preferences_pb")
        assertEquals(file, TaskLambda(7, context, settingsDelegate).invoke())
        assertTrue(file.exists())
    }

    @Test
    fun errorTransformerKeepsTheExternalOneFirst() {
        val external = object : ErrorTransformer {}
        // With an external transformer, kind 3 puts it first and the default one second inside a
        // CompositeTransformer.
        val composite = TaskLambda(3, InstanceProvider { external }, ErrorContext("host", "logger")).invoke() as CompositeTransformer
        assertSame(external, composite.transformers[0])
        assertTrue(composite.transformers[1] is DefaultErrorTransformer)
        // With no provider, the default transformer comes back alone, not wrapped.
        assertTrue(TaskLambda(3, null, ErrorContext("host", "logger")).invoke() is DefaultErrorTransformer)
    }

    @Test
    fun alternativeNamesMapRefusesANameClaimedTwice() {
        fun descriptor(second: String) = buildClassSerialDescriptor("Product") {
            element("price", String.serializer().descriptor, listOf(JsonNames("cost")))
            element("quantity", String.serializer().descriptor, listOf(JsonNames(second)))
        }
        // Each alternative name maps to its element's index: cost to 0 for price, qty to 1 for
        // quantity.
        assertEquals(mapOf("cost" to 0, "qty" to 1), TaskLambda(9, descriptor("qty"), Json.configuration).invoke())
        // Giving quantity the name cost as well makes two elements claim it, so building the map
        // throws.
        val error = runCatching { TaskLambda(9, descriptor("cost"), Json.configuration).invoke() }.exceptionOrNull()
        assertTrue(error is SerializationException && error.message!!.contains("'cost' for property quantity"))
    }

    @Test
    fun itemsRemovedWhileIteratingAreSkippedThenDropped() {
        val list = WeakItemList()
        val a = TaskLambda(10, null, null)
        val b = TaskLambda(10, null, null)
        val c = TaskLambda(10, null, null)
        listOf(a, b, c).forEach(list::add)
        val seen = ArrayList<Any?>()
        for (item in list) {
            seen.add(item)
            // b is removed while the iteration stands on a, so it must be skipped rather than
            // raise an error.
            if (item === a) list.remove(b)
        }
        assertEquals(listOf<Any?>(a, c), seen)
        // After the loop, b is gone from the backing items as well.
        assertEquals(listOf<Any?>(a, c), list.items)
    }
}
