/*
 * Converts a small HTML fragment and checks the plain text, the bold and italic spans and the URL
 * link annotation it produces.
 */
package com.talreren.app.htmlViewer

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.talreren.app.AppRobolectricRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config

/** The CMS pages' HTML as styled text: tags, links, line breaks, entities and unclosed tags. */
@RunWith(AppRobolectricRunner::class)
@Config(application = android.app.Application::class)
class HtmlConverterTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun tagsBecomeStylesLinksAndLineBreaks() {
        // The input covers a double space, the &nbsp;, &amp; and numeric entities, a newline and
        // indent between paragraphs, a <br>, and a <p> and <i> that are never closed.
        val text = htmlToAnnotatedString("<p>Hi  <b>all</b>&nbsp;&amp; &#8377;1</p>\n <p>See <a href=\"https://t.example/x\">terms</a><br>next<p><i>open")
        // Runs of spaces shrink to one, &nbsp; stays U+00A0, each paragraph break or <br> gives
        // one \n, and whitespace between tags disappears.
        assertEquals("Hi all\u00a0& ₹1\nSee terms\nnext\nopen", text.text)
        val (bold, italic) = text.spanStyles.partition { it.item.fontWeight == FontWeight.Bold }
        assertEquals("all", text.text.substring(bold.single().start, bold.single().end))
        // The italic span runs to the end of the text because its tag is never closed.
        assertEquals(FontStyle.Italic to "open", italic.single().let { it.item.fontStyle to text.text.substring(it.start) })
        val link = text.getLinkAnnotations(0, text.length).single()
        assertEquals("https://t.example/x" to "terms", (link.item as LinkAnnotation.Url).url to text.text.substring(link.start, link.end))
    }
}
