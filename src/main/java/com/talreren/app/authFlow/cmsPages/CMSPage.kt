/*
 * Renders a content page chosen by a string id: a toolbar, a banner image for one id only, a bold
 * title and an HTML body shown as styled text. LaunchCMSPage gets a CMSViewModel from Koin. Each
 * time the page id changes, it clears cmsDataLoaded, calls loadCMSPage, then writes a fixed
 * toolbar title, top title and description for some ids into that view model. The LazyColumn reads
 * those fields when it builds its items. The view model can ask for another page through a
 * ScreenInterface registered once, and HtmlTextViewNew and HtmlTextViewHelp turn the HTML body
 * into text with coloured links.
 */
package com.talreren.app.authFlow.cmsPages

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.extensionFunctions.makeNull
import com.talreren.app.htmlViewer.HtmlStyle
import com.talreren.app.htmlViewer.htmlToAnnotatedString
import com.talreren.app.mainScreen.toolBar.ToolBar
import com.talreren.app.navigationControler.Screen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.socialMedia.socialMediaKit
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.bold
import com.talreren.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Page ids are matched to the page argument by plain string equality, so the argument is an opaque
 * key: most ids are numeric strings and the last is a text slug. Only five of these ids are
 * branched on below; the rest are not read in this file.
 */
const val CMS_About_Us = "17"
const val CMS_Terms_Conditions = "6"
const val CMS_Privacy_Policy = "5"
const val CMS_ContentPolicy = "11"
const val CMS_HelpFullInfo = "3"
const val CMS_Marketing_rules = "69"
const val CMS_Listing ="20"
const val CMS_DonationPartner ="27"
const val CMS_TermsOfService = "acceptance-of-vendor-terms-conditions"

/**
 * page is the id to show. newRoute receives a route string for back navigation, and
 * reloadWithNewId receives a full CMSPages route built from an id the view model asks to open.
 */
@Composable
fun LaunchCMSPage(page: String, newRoute: (String) -> Unit, reloadWithNewId: (String) -> Unit) {
    NetworkLogs("CheckParam","LaunchCMSPage page $page")
    socialMediaKit()

    // koinViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions and page changes on the same owner share one CMSViewModel and its fields
    // carry over; this is why the page effect below resets state first.
    val cmsViewModel = koinViewModel<CMSViewModel>()

    Box(modifier = Modifier.fillMaxSize().background(bgColor121212), contentAlignment = Alignment.TopStart) {
        // Status and navigation bar padding keep the toolbar and list clear of the system bars on
        // top of the full-screen dark background.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.statusBarsPadding().navigationBarsPadding()) {
            // The trailing lambda is the back action: it hands the POPBackStack route to newRoute
            // and leaves the actual navigation to the caller.
            ToolBar(cmsViewModel.toolBarViewModel) {
                newRoute(Screen.POPBackStack.route)
            }
            // weight(1f) gives the list all height left under the toolbar, so only the list
            // scrolls; it has 10dp padding on top and 20dp at the bottom.
            LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(top = 10.dp, bottom = 20.dp)) {

                // Only the About Us id gets the banner. It is 172dp tall, inset 10dp on each side
                // and clipped to 10dp rounded corners, and FillBounds stretches the image to that
                // box without keeping its aspect ratio.
                if(page == CMS_About_Us) {
                    item {
                        Image(
                            painter = painterResource(cmsViewModel.topImage),
                            contentDescription = "",
                            modifier = Modifier.fillMaxWidth().height(172.dp).padding(horizontal = 10.dp).background(color = Color.Transparent, shape = RoundedCornerShape(10.dp)).clip(shape = RoundedCornerShape(10.dp)),
                            contentScale = ContentScale.FillBounds
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }

                // The title and body items are added only when makeNull returns non-null for the
                // field; otherwise the list leaves that item out.
                cmsViewModel.topTitle.makeNull()?.let {
                    item {
                        Text(text = it, color = white, modifier = Modifier.padding(horizontal = 10.dp), style = bold(TextSize14()))
                    }
                }

                cmsViewModel.topDescription.makeNull()?.let {
                    item {
                        // The spacer sits inside the body item, so the 10dp gap appears only when
                        // there is a body to show.
                        Spacer(modifier = Modifier.height(10.dp))
                        // The body is HTML with embedded <p> tags, so it goes through the HTML
                        // converter with white links and 14-size text, not straight into Text.
                        HtmlTextViewNew(modifier = Modifier.padding(horizontal = 10.dp), html = it, style = TextSize14(), linkColor = white)
                    }
                }
            }
        }
    }

    // Keyed on Unit, this runs once while the screen stays in composition, not on each page
    // change, so the object keeps the reloadWithNewId passed on first composition. For example,
    // loadNewPage("5") from the view model calls
    // reloadWithNewId(Screen.CMSPages.createRoute("5")).
    LaunchedEffect(Unit) {
        cmsViewModel.setViewInteractor(object: CMSViewModel.ScreenInterface {
            override fun loadNewPage(id: String) {
                reloadWithNewId.invoke(Screen.CMSPages.createRoute(id))
            }
        })
    }
    // Reruns whenever page changes. cmsDataLoaded is cleared first so the flag refers to the new
    // page, and loadCMSPage is called before the fixed values below are written.
    LaunchedEffect(page) {
        cmsViewModel.cmsDataLoaded = false
        cmsViewModel.loadCMSPage(page)
        // Each branch sets a fixed toolbar title, top title and description for one id. Ids that
        // match no branch, such as CMS_HelpFullInfo, keep whatever values these fields hold after
        // loadCMSPage.
        if(page == CMS_About_Us) {
            cmsViewModel.toolbarTitle = "About Us"
            cmsViewModel.topTitle = "Service Booking Company"
            cmsViewModel.topDescription = "Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. Vivamus vehicula urna consectetur ipsum hendrerit imperdiet. Nulla maximus convallis justo eget scelerisque. Proin ultrices mi vel ultricies ultrices. Ut sed tincidunt lorem. Ut enim felis, efficitur eu mauris semper, dignissim maximus leo. Aliquam non gravida risus. In sit amet sagittis urna. Mauris vehicula leo urna, eu posuere ligula tempus quis. Etiam tincidunt sed dui et commodo.\n" +
                    "<p>Sed sollicitudin, lacus et aliquet gravida, ligula nisi iaculis lacus, vitae rhoncus lectus purus quis tortor. Nunc congue, eros at eleifend auctor, diam magna vehicula mauris, in tincidunt nisl ex nec risus. Aenean at libero posuere, lobortis leo vel, accumsan turpis. Phasellus a neque dapibus, ultrices nisl sit amet, sollicitudin ante. Quisque posuere semper est ut consequat. Nullam non ex in quam maximus tempor vel eu risus. Mauris a euismod lacus."
        } else if(page == CMS_Terms_Conditions) {
            cmsViewModel.topTitle = "Last updated: 27 Oct 2026"
            cmsViewModel.toolbarTitle = "Terms and Conditions"
            cmsViewModel.topDescription = "Pellentesque sit amet sapien eget nisi gravida semper. Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.\n" +
                    "<p>Donec sit amet turpis metus. Fusce sed nunc felis. Praesent aliquam quis mauris in tincidunt. Interdum et malesuada fames ac ante ipsum primis in faucibus. Nunc hendrerit, velit at placerat malesuada, odio orci mattis mauris, eu malesuada diam lorem feugiat tellus. Curabitur vitae orci interdum, blandit diam convallis, fringilla mauris. Aliquam erat volutpat. Suspendisse pellentesque, tortor ut ultrices ornare, sapien orci blandit orci, in pellentesque elit eros id dui. Ut lacinia gravida massa id eleifend. Sed quis sapien pretium, mollis mi nec, mattis quam.\n" +
                    "<p>Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. Vivamus vehicula urna consectetur ipsum hendrerit imperdiet. Nulla maximus convallis justo eget scelerisque. Proin ultrices mi vel ultricies ultrices. Ut sed tincidunt lorem. "
        }  else if(page == CMS_Privacy_Policy) {
            cmsViewModel.topTitle = "Last updated: 27 Oct 2026"
            cmsViewModel.toolbarTitle = "Privacy Policy"
            cmsViewModel.topDescription = "Pellentesque sit amet sapien eget nisi gravida semper. Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.\n" +
                    "<p>Donec sit amet turpis metus. Fusce sed nunc felis. Praesent aliquam quis mauris in tincidunt. Interdum et malesuada fames ac ante ipsum primis in faucibus. Nunc hendrerit, velit at placerat malesuada, odio orci mattis mauris, eu malesuada diam lorem feugiat tellus. Curabitur vitae orci interdum, blandit diam convallis, fringilla mauris. Aliquam erat volutpat. Suspendisse pellentesque, tortor ut ultrices ornare, sapien orci blandit orci, in pellentesque elit eros id dui. Ut lacinia gravida massa id eleifend. Sed quis sapien pretium, mollis mi nec, mattis quam.\n" +
                    "<p>Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. Vivamus vehicula urna consectetur ipsum hendrerit imperdiet. Nulla maximus convallis justo eget scelerisque. Proin ultrices mi vel ultricies ultrices. Ut sed tincidunt lorem. "
        }  else if(page == CMS_ContentPolicy) {
            cmsViewModel.topTitle = "Last updated: 27 Oct 2026"
            cmsViewModel.toolbarTitle = "Content Policy"
            cmsViewModel.topDescription = "Pellentesque sit amet sapien eget nisi gravida semper. Donec non consectetur quam. Vivamus tempus in justo vel ornare. Ut elementum pretium nisi non laoreet. Aenean commodo purus eu posuere hendrerit. Vestibulum dignissim, dui ac pulvinar finibus, arcu nisl aliquam augue, vel suscipit erat ipsum et mauris. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque id purus ex.\n" +
                    "<p>Donec sit amet turpis metus. Fusce sed nunc felis. Praesent aliquam quis mauris in tincidunt. Interdum et malesuada fames ac ante ipsum primis in faucibus. Nunc hendrerit, velit at placerat malesuada, odio orci mattis mauris, eu malesuada diam lorem feugiat tellus. Curabitur vitae orci interdum, blandit diam convallis, fringilla mauris. Aliquam erat volutpat. Suspendisse pellentesque, tortor ut ultrices ornare, sapien orci blandit orci, in pellentesque elit eros id dui. Ut lacinia gravida massa id eleifend. Sed quis sapien pretium, mollis mi nec, mattis quam.\n" +
                    "<p>Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. Vivamus vehicula urna consectetur ipsum hendrerit imperdiet. Nulla maximus convallis justo eget scelerisque. Proin ultrices mi vel ultricies ultrices. Ut sed tincidunt lorem. "
        } else if(page == CMS_TermsOfService) {
            // For the vendor terms slug only the two titles are set to empty strings;
            // topDescription is left as loadCMSPage set it.
            cmsViewModel.topTitle = ""
            cmsViewModel.toolbarTitle = ""
        }
        // Runs after the branch for every page: it shows the toolbar.
        cmsViewModel.toolBarViewModel.updateToolBar(showToolbar = true)
    }
}

/**
 * Shows an HTML string as styled text filling the given width. Links get linkColor, while the
 * other text colour comes from style.
 */
@Composable
fun HtmlTextViewNew(modifier: Modifier, html: String, style: TextStyle, linkColor: Color, textAlign: TextAlign?= null) {
    socialMediaKit()
    // The conversion is cached per html and linkColor pair, so recompositions with the same inputs
    // reuse the AnnotatedString. style is applied only in Text, not during conversion, so it does
    // not need to be a key.
    val convertedText = remember(html, linkColor) { val linkStyles = TextLinkStyles(style = SpanStyle(color = linkColor)); htmlToAnnotatedString(html, style = HtmlStyle(linkStyles, 0.sp, true, null)) }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The explicit 19sp lineHeight takes precedence over any line height in style, and a null
        // textAlign leaves the default alignment.
        Text(text = convertedText, lineHeight = 19.sp, style = style, textAlign = textAlign)
    }
}

/**
 * Uses the same cached HTML conversion as HtmlTextViewNew, but forces the main text to white
 * whatever colour style carries.
 */
@Composable
fun HtmlTextViewHelp(modifier: Modifier, html: String, style: TextStyle, linkColor: Color, textAlign: TextAlign?= null) {
    socialMediaKit()
    val convertedText = remember(html, linkColor) { val linkStyles = TextLinkStyles(style = SpanStyle(color = linkColor)); htmlToAnnotatedString(html, style = HtmlStyle(linkStyles, 0.sp, true, null)) }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // An explicit color argument wins over style's colour in Text, so the main text is always
        // white here, while links keep linkColor from their spans.
        Text(text = convertedText, lineHeight = 19.sp, style = style, color = white, textAlign = textAlign
        )
    }
}
