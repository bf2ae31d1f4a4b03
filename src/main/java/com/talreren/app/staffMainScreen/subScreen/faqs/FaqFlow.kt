/*
 * Builds the frequently asked questions screen. FaqFlow picks a user type from the login flags,
 * asks ContactUsVM to load FAQs for that type once, and shows them in a bordered card inside a
 * scrolling list below a sub toolbar. FrequentlyAskedQuestions reads the view model's list and its
 * single expanded id, and renders each entry with NewFAQItem, which reports taps back so that only
 * one answer is open at a time. A confirmation dialog appears whenever the view model's showDialog
 * flag is set, and closing it by any route clears the flag and pops the back stack. Other cards
 * render contact details and a numbered four-step usage guide from a fixed list.
 */
package com.talreren.app.staffMainScreen.subScreen.faqs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.authFlow.cmsPages.HtmlTextViewNew
import com.talreren.app.authFlow.fag.SingleFAQ
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.contactUs.ContactUsVM
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.models.faqs.FaqItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.Medium
import com.talreren.app.theme.bold
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.how_to_use_rennodor
import rennodor.composeapp.generated.resources.ic_arrow_up

import unnamed.AlertMessageDialog2

@Composable
fun FaqFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    val contactUsVM = koinViewModel<ContactUsVM>()
    val keyboardController = LocalSoftwareKeyboardController.current
    val allSubPages by contactUsVM.allSubPages.collectAsStateWithLifecycle()
    // Staff login is checked after customer login on every composition, so when both flags are
    // true the type ends as vendor.
    var type by remember {
        mutableStateOf("")
    }
    if (dashboardViewModel.sharedPreferenceManager.isLoggedIn())
        type = "customer"
    if (dashboardViewModel.sharedPreferenceManager.isStaffLogin())
        type = "vendor"
    // Keyed on Unit, so loadFAQs runs only once while this screen stays in the composition, using
    // the type set during the first composition; later changes to type do not reload.
    LaunchedEffect(key1 = Unit) {
        contactUsVM.loadFAQs(type)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubToolBar(
            "Back to Profile",
            "Frequently Asked Questions",
            "Find answers and get assistance", callback = {
                dashboardRoutes(DashboardSubScreen.POPBackStack.route)
            })
        // height(0.dp) with weight(1f) gives the list exactly the height left after the toolbar,
        // so the card scrolls while the toolbar stays fixed; imePadding keeps content above the
        // on-screen keyboard.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f).background(bgColor121212).imePadding(),
            contentPadding = PaddingValues(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 30.dp)
        ) {
            // A single item holds the whole FAQ card, so every entry is composed at once rather
            // than lazily one by one.
            item() {
                Spacer(Modifier.height(15.dp))
                FrequentlyAskedQuestions(contactUsVM)
            }
        }
    }
    // The flag is read on each recomposition, and the dialog stays on screen for as long as the
    // view model keeps it true.
    if (contactUsVM.showDialog){
        AlertMessageDialog2(null,"Thank you for your query. We will get back to you shortly."
            , null, "Ok", null ,object : BottomSheetCommonInterface {
                // All three callbacks do the same thing: clear the flag first so the dialog does
                // not reappear on recomposition, then pop back.
                override fun closeSheet() {
                    contactUsVM.showDialog =false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }
                override fun moveNextScreen() {
                    contactUsVM.showDialog =false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

                override fun moveBackScreen() {
                    contactUsVM.showDialog =false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

            })
    }
}

/**
 * Static card with an email line and a phone line; each line is an annotated string with a dim
 * label, a space, and a brighter medium-weight value.
 */
@Composable
fun OtherWaysToReachUs(contactUsVM: ContactUsVM) {
    var subject by remember { mutableStateOf("") }
    var touchWithUs by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row( horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text("Other Ways to Reach Us", color = textColorFAFAFA, style = bold(TextSize15()))
        }
        Spacer(Modifier.height(13.dp))
        // Inside each withStyle block the SpanStyle colour, size and weight are merged over the
        // bold base style, so the label and value keep their own looks.
        androidx.compose.material.Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = hintTextColor, fontSize = 13.sp, fontWeight = FontWeight.Normal)) {
                    append("Email:")
                }
                append(" ")
                withStyle(style = SpanStyle(color = textColorFAFAFA, fontSize = 13.sp, fontWeight = FontWeight.Medium)) {
                    append("support@mail.example")
                }
            },
            style = bold(TextSize13())
        )
        Spacer(Modifier.height(8.dp))
        androidx.compose.material.Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = hintTextColor, fontSize = 13.sp, fontWeight = FontWeight.Normal)) {
                    append("Phone:")
                }
                append(" ")
                withStyle(style = SpanStyle(color = textColorFAFAFA, fontSize = 13.sp, fontWeight = FontWeight.Medium)) {
                    append("01onal 123 456 (Mon-Fri, 9am-5pm)")
                }
            },
            style = bold(TextSize13())
        )
    }
}

/**
 * Renders every loaded FAQ inside one bordered card and owns the rule that decides which single
 * entry is expanded.
 */
@Composable
fun FrequentlyAskedQuestions(contactUsVM: ContactUsVM) {
    Column(
        modifier = Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(horizontal = 15.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Collected here, so a new list from the view model recomposes this column; an empty list
        // leaves only the padded card with no rows.
        val allSubPages = contactUsVM.allSubPages.collectAsState().value
        // A row counts as expanded when expandedItemIds equals that item's id as a string. Opening
        // a row stores its id and closing one stores null, so opening another row collapses the
        // previous one. isLast is true only for index size - 1; with three items, only index 2
        // leaves out its divider.
        allSubPages.forEachIndexed { index, singleItem ->
            NewFAQItem(
                modifier = Modifier,
                singleFAQ = singleItem,
                isExpanded = contactUsVM.expandedItemIds.equals(singleItem.id.toString()),
                onExpandedChange = { it ->
                    if (it) contactUsVM.expandedItemIds = singleItem.id
                    else contactUsVM.expandedItemIds = null
                },
                isLast = (index == allSubPages.size - 1)
            )
        }
    }
}

/**
 * Stateless row for one FaqItem. It keeps no expansion state of its own and only reports the
 * requested new state through onExpandedChange, so the caller decides what isExpanded becomes.
 */
@Composable
fun NewFAQItem(
    modifier: Modifier = Modifier,
    singleFAQ: FaqItem,
    isExpanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    isLast: Boolean,

) {
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Both the whole row and the arrow icon pass the negation of the current state, so a tap
        // while collapsed asks for true and a tap while expanded asks for false.
        Row(
            modifier = Modifier.fillMaxWidth().clickable {
                onExpandedChange.invoke(!isExpanded)
            },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A null question shows as empty text, and weight(1f) lets the question wrap while
            // pushing the arrow to the right edge.
            Text(
                singleFAQ.question ?: "", modifier = Modifier.weight(1f), color = textColorFAFAFA, style = Medium(TextSize14())
            )
            // The arrow asset is drawn unrotated when expanded and turned 180 degrees when
            // collapsed, so it flips each time the state changes.
            Image(
                painter = painterResource(Res.drawable.ic_arrow_up), contentDescription = null, modifier = Modifier.rotate(if (isExpanded) 0f else 180f).clickable {
                    onExpandedChange(!isExpanded)
                })
        }
        // The answer is passed as HTML and animates in and out with the expanded state; a null
        // answer becomes an empty string.
        AnimatedVisibility(visible = isExpanded) {
            HtmlTextViewNew(
                modifier = Modifier.fillMaxWidth().padding(top = 3.dp),
                html = singleFAQ.answer ?: "",
                style = TextSize13().copy(color = hintTextColor),
                linkColor = hintTextColor,
            )
        }
        Spacer(Modifier.height(12.dp))
        // The divider and its spacing are drawn only between entries, never after the last one.
        if (!isLast) {
            Divider(modifier = Modifier.fillMaxWidth(), color = strokeColor262626, thickness = 1.dp)
            Spacer(Modifier.height(12.dp))
        }

    }
}


/**
 * Same layout and callback contract as NewFAQItem, but for the SingleFAQ model: the title goes
 * through handleNull and content is passed directly as the HTML answer.
 */
@Composable
fun FAQItem(
    modifier: Modifier = Modifier,
    singleFAQ: SingleFAQ,
    isExpanded: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    isLast: Boolean,

) {
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable {
                onExpandedChange.invoke(!isExpanded)
            },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                singleFAQ.title.handleNull(), modifier = Modifier.weight(1f), color = textColorFAFAFA, style = Medium(TextSize14())
            )
            Image(
                painter = painterResource(Res.drawable.ic_arrow_up), contentDescription = "", modifier = Modifier.rotate(if (isExpanded) 0f else 180f).clickable {
                    onExpandedChange(!isExpanded)
                })
        }
        AnimatedVisibility(visible = isExpanded) {
            HtmlTextViewNew(
                modifier = Modifier.fillMaxWidth().padding(top = 3.dp),
                html = singleFAQ.content,
                style = TextSize13().copy(color = hintTextColor),
                linkColor = hintTextColor,
            )
        }
        Spacer(Modifier.height(12.dp))
        if (!isLast) {
            Divider(modifier = Modifier.fillMaxWidth(), color = strokeColor262626, thickness = 1.dp)
            Spacer(Modifier.height(12.dp))
        }

    }
}

/**
 * Card with a header icon and title, followed by one numbered row for each entry of the fixed
 * guide list in list order, with 10dp of space after every row.
 */
@Composable
fun HowToUseRennoDor() {
    Column(
        modifier = Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row( horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Image(painter = painterResource(Res.drawable.how_to_use_rennodor), contentDescription = "")
            Spacer(Modifier.width(7.dp))
            Text("How to Use RennoDor", color = textColorFAFAFA, style = bold(TextSize15()))
        }
        Spacer(Modifier.height(20.dp))
        howToUseRennoDorList.forEach { howToUseRennoDorItem ->
            HowToUseRennoDorItem(howToUseRennoDorItem)
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * Shows the entry's count in a 32dp red circle, then its name and a dimmer description in a column
 * that takes the remaining width, so long text wraps beside the circle; 5dp of top padding moves
 * the text down toward the circle's middle.
 */
@Composable
fun HowToUseRennoDorItem(item: DummyHowToUseRennoDor) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Box(
            modifier = Modifier.size(32.dp).background(redEC1313, CircleShape), contentAlignment = Alignment.Center
        ) {
            Text(item.count.toString(), color = textColorFAFAFA, style = bold(TextSize14()))
        }
        Spacer(Modifier.width(10.dp))
        Column(
            Modifier.weight(1f).padding(top = 5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(item.name, color = textColorFAFAFA, style = Medium(TextSize14()))
            Spacer(Modifier.height(3.dp))
            Text(item.description, color = hintTextColor, style = TextSize13(), lineHeight = 19.sp)
        }
    }
}

/**
 * Fixed four-step guide. Each row's circle shows its count field, so list order and numbering must
 * be kept in step by hand when steps are added or reordered.
 */
val howToUseRennoDorList = listOf(
    DummyHowToUseRennoDor(1, "Browse Offers", "Explore offers by category or search for specific vendors and deals."),
    DummyHowToUseRennoDor(2, "Generate Code", "When ready to use an offer, tap 'Redeem' and generate your unique code."),
    DummyHowToUseRennoDor(3, "Show at Vendor", "Present your code to the vendor before paying. They'll apply your discount."),
    DummyHowToUseRennoDor(4, "Mark as Redeemed", "Once used, mark the offer as redeemed to track your savings.")
)
