/*
 * Checks that refreshes through safeRefreshListing are debounced by debounceAPICaller and reach
 * refreshResult as page "1" only when the filters change. The main looper's clock is advanced by
 * hand, so the timing is exact.
 */
package com.talreren.app.common.base

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talreren.app.AppRobolectricRunner
import java.time.Duration

/** Paging and refresh rules of the base view model: debounced, de-duplicated reloads of page 1. */
@RunWith(AppRobolectricRunner::class)
@Config(application = android.app.Application::class)
class SharedBaseViewModelTest {
    private class ListVM : SharedBaseViewModel<ShareViewModelInterface>()

    private val pages = mutableListOf<String>()
    private val vm = ListVM().apply {
        setViewInteractor(object : ShareViewModelInterface {
            override fun refreshResult(page: String) { pages += page }
        })
    }

    @After
    fun tearDown() = stopKoin()

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun settledTriggerReloadsFirstPageOnceAndOnlyWhenItChanges() {
        vm.debounceAPICaller(500L)
        vm.debounceAPICaller(500L) // a second call keeps the one collector
        vm.safeRefreshListing(mapOf("search" to "pi"))
        // The second change at 200 ms restarts the 500 ms wait, so page "1" is due at 700 ms:
        // nothing has arrived at 400, and one reload has arrived by 800.
        advance(200)
        vm.safeRefreshListing(mapOf("search" to "pizza"))
        advance(200)
        assertEquals(emptyList<String>(), pages)
        advance(400)
        assertEquals(listOf("1"), pages)

        vm.safeRefreshListing(mapOf("search" to "pizza")) // same filters: no reload
        advance(600)
        assertEquals(listOf("1"), pages)

        // loadPage reports its page straight away; the new filters then reload page "1".
        vm.loadPage("2")
        vm.safeRefreshListing(mapOf("search" to "sushi"))
        advance(600)
        assertEquals(listOf("1", "2", "1"), pages)
    }
}
