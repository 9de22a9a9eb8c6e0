/*
 * Shows one of two long legal texts, a privacy policy or a user agreement, on a full-screen page
 * with a close bar at the top. onCreate inflates the simple text page layout, checks that its
 * text-page view and close bar exist, wraps them in the binding held by binder, and makes the root
 * the content view. An int extra on the launching intent then picks both the title and the body.
 * Both are written into the text-page view's own binding, and the top bar is styled and given its
 * left-icon listener. The ItemView overrides read binder, so they depend on onCreate having
 * assigned it first.
 */
package com.peldelin.todolist.plan.wish.feature.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.ActivityHost
import viewbinding.LongTextPageBinding
import com.bumptech.glide.AppViewUtils
import com.bumptech.glide.RoomSqlFactory
import com.peldelin.todolist.plan.wish.R
import com.lp.common.uimodule.textpage.LongTextPageView
import com.lp.common.uimodule.view.CommonCloseTopBar
import holder.ContentHolder
import viewbinding.SimpleTextPageBinding as EmojiMetadataHolder
import app.ui.support.WrapperHolder
import app.ui.ItemView
import app.res.ResourceStrings as StringUtils
import app.backup.BackupHelper.Companion as UiUtils
import com.bumptech.glide.c_2

/**
 * The activity is both the ActivityHost and an ItemView. Its ItemView callbacks are thin: they
 * hand their arguments to static calls on c_2. All page set-up happens in onCreate, which also
 * passes the activity itself to setupWindow and to the WrapperHolder click listener.
 */
class LocalLongTextPageActivity : ActivityHost(), ItemView {
    /**
     * Binding over the inflated root, the text-page view and the close bar. It is lateinit and
     * first assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException, whether from getView or from any other member. It is a
     * public var, so code that holds the activity can read it after onCreate or replace it.
     */
    lateinit var binder: EmojiMetadataHolder

    /**
     * Returns the binding's root, which onCreate built from the inflated ConstraintLayout, so the
     * cast holds as long as binder was created there. It throws if binder has not been assigned
     * yet, and a binding built elsewhere with a root of another type would fail the cast with
     * ClassCastException.
     */
    override fun getView(): View {
        return binder.rootView as ConstraintLayout
    }

    /**
     * Forwards the given view and host to c_2.G with a null third argument. Nothing from this
     * activity's own state is passed, so the result depends only on the caller's arguments and on
     * c_2.
     */
    override fun bindView(view: View, host: ActivityHost) {
        c_2.G(host, view, null)
    }

    /**
     * Forwards to c_2.x, passing this activity first and the given host second. The host argument
     * need not be this activity, so the call can receive two different ActivityHost instances.
     */
    override fun setListener2(host: ActivityHost) {
        c_2.x(this, host)
    }


    /**
     * The steps run in a fixed order: super.onCreate, inflate and bind, setContentView, background
     * and window set-up, then text and top bar. The text and top-bar steps read binder, so they
     * must stay after the assignment; moving them above it would hit the uninitialized lateinit
     * field. Any of the view lookups or casts can end onCreate with an exception before
     * setContentView runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and attachToRoot false, so the tree comes back detached and only
        // enters the window through setContentView below. With a null parent, the root's own
        // layout_ attributes are not turned into layout params at this point.
        val inflate = LayoutInflater.from(this).inflate(R.layout.simple_text_page_layout,null,false)
        // Bind the required child views; a missing one is reported by its resource name
        val textPage = AppViewUtils.findChildViewById(inflate, R.id.long_text_page_view) as LongTextPageView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.long_text_page_view))
        // Same check as above, applied to the close bar. The lookup result is cast to a nullable
        // CommonCloseTopBar, and a null result ends onCreate with the resource name in the
        // message. A view found under that id but of another type fails the cast with
        // ClassCastException instead of reaching the NullPointerException branch.
        val closeBar = AppViewUtils.findChildViewById(inflate, R.id.close_top_bar) as CommonCloseTopBar?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.close_top_bar))
        // Assumes the layout's root element is a ConstraintLayout. If the layout file used another
        // root type, this cast would throw ClassCastException before binder is assigned, so
        // getView and the later steps would never get a binding.
        val rootLayout = inflate as ConstraintLayout
        // The same root layout is passed in two argument positions, together with both checked
        // child views and the literal 28. Later code reaches the root through binder.rootView and
        // the children through binder.textPageView and binder.closeBar, not through the local
        // variables.
        binder = EmojiMetadataHolder(rootLayout, textPage, closeBar, rootLayout, 28)
        // From here on, the inflated tree is the activity's content. The later background, text
        // and top-bar changes therefore act on views that are already attached to the window.
        setContentView(rootLayout)
        // The colour is read through getColorSafe from the page_background resource. It is then
        // set on the same root instance that binder.rootView returns, so the cast on the next line
        // always matches the layout cast above.
        val backgroundColor = UiUtils.getColorSafe(R.color.page_background)
        (binder.rootView as ConstraintLayout).setBackgroundColor(backgroundColor)
        // Passes this activity twice, once as the host and once as the ItemView it implements,
        // along with the root layout and false. The call comes after the content view and
        // background are in place, so it receives a root that is already attached and coloured.
        RoomSqlFactory.setupWindow(this, binder.rootView as ConstraintLayout, this, false)

        // A missing extra falls back to 1, so a launch without KEY_CONTENT_TYPE shows the privacy
        // policy. The value must be put as an Int: getIntExtra returns the default, 1, when the
        // key holds another type such as a String or a Long.
        val type = intent.getIntExtra("KEY_CONTENT_TYPE", 1)
        // Title mapping: 1 gives the privacy_policy string and 2 gives the user_agreement string.
        // Any other value, for example 0, 3 or a negative number, falls through to the app_name
        // string.
        val title = when (type) {
            1 -> StringUtils.getString(R.string.privacy_policy)
            2 -> StringUtils.getString(R.string.user_agreement)
            else -> StringUtils.getString(R.string.app_name)
        }
        ContentHolder.getInstance()
        // The body mapping differs from the title mapping: only 1 selects the privacy policy text,
        // and every other value selects the user agreement. So type 2 pairs the agreement title
        // with the agreement body, while type 3 shows the app name as the title above the
        // agreement body. Each text is one string joined from literal pieces, with "\n" + "\n"
        // between paragraphs. Changing either text means editing these literals, not a resource.
        val content = when (type) {
            1 -> "Privacy Policy\n" + "\n" + "Protecting your privacy is important to us. We hope the following statement will help you understand " +
                    "how the products deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the 'Google Play' Platform).\n" +
                    "\n" + "Based on our apps and associated services, you may apply for use of a special functional service provided by a third party. " +
                    "If you need to sign up for and use any special functional service, please carefully read the terms of service for such special functional service. " +
                    "By accepting or using any special functional service, you acknowledge that you have read and accepted this Agreement and the terms of service for such special functional service, and agree to be bound by them.\n" +
                    "\n" + "Sometimes we need informations to provide services that you request, this privacy statement applies to its products.\n" +
                    "\n" + "Personal Information\n" + "\n" + "We do not collect personal information which personally identifies you, such as your name, email address or billing " +
                    "information , or other data which can be reasonably linked to such information.\n" +
                    "\n" + "However, We may use personal information submitted by you only for the following purposes: help us develop, deliver, and improve our products and services and " +
                    "supply higher quality service; manage online surveys and other activities you’ve participated in. In the following circumstances, we may disclose your personal information according to your wish or regulations " +
                    "by law: \n" + "\n" + "(1) Your prior permission; \n" + "(2) By the applicable law within or outside your country of residence, legal process, litigation requests; \n" +
                    "(3) By requests from public and governmental authorities; \n" + "(4) To protect our legal rights and interests.\n" + "\n" + "Non- Personal Information\n" + "\n" +
                    "We may collect and use non-personal information in the following circumstances. To have a better understanding in user’s behavior, solve problems in products and services, " +
                    "improve our products, services and advertising, we may collect non-personal information such as installed application name and package name, the data of install, frequency of use, " +
                    "country, equipment and channel. \n" + "\n" + "If non-personal information is combined with personal information, we treat the combined information as personal " +
                    "information for the purposes of this Privacy Policy.\n" + "\n" + "There is some information we collect when you access our Services, which we use to facilitate the " +
                    "broad range of communications offered through our Services, to provide you cool features and functionality, and to enable all the other purposes described in this " +
                    "privacy policy. We explain all this below:\n" + "\n" + "(1) Information\n" + "we get from your use of our services" +
                    " We may collect information about the services that you use and how you use them, such as when you view and interact with our content. We may collect device-specific " +
                    "information (such as your hardware model, operating system version, unique device identifiers, and mobile network information). We will not share that information with" +
                    " third parties. \n" + "\n" + "(2)Usage Information\n" + "We collect information about your activity through our Services. For example, we collect information such as the time, date, " +
                    "country, language, traffic type.\n" + "\n" + "(3）Location information\n" + "When you use a location-enabled service, we may collect and process information about your actual location," +
                    " like GPS signals sent by a mobile device. We may also use various technologies to determine location, such as sensor data from your device that may, for example, provide " +
                    "information on nearby Wi-Fi access points and cell towers. \n" + "\n" + "(4）Device Information\n" + "We collect information about your device, including the hardware model, operating system and " +
                    "version, unique device identifiers (including SSAID, GAID), browser type and language, mobile device phone number, and mobile network information，International Mobile Equipment" +
                    " Identity (“IMEI”), Identifier for Advertising (“IDFA”), Identifier for Vendor (“IDFV”), Integrated Circuit Card Identifier (“ICCID”), Media Access Control (“MAC”) address, model and" +
                    " resolution , which will be used by us to calculate the number of devices that use our products and our Services and analyze data on device models and graphics adaptation.You can " +
                    "choose not to provide certain information, but then you might not be able to take advantage of many of our APP. We also collect certain device information that will help us " +
                    "diagnose problems in the (hopefully rare) event you experience any crash or other problem while using our Services.\n" +
                    "\n" + "(5）Unique application numbers\n" + "Certain services include a unique application number. This number and information about your installation (for example, the operating system type and " +
                    "application version number) may be sent to us when you install or uninstall that service or when that service periodically contacts our servers, such as for automatic updates." +
                    " \n" + "\n" + "(6）Camera and Photos\n" + "Many of our Services require us to collect images and other information from your device’s camera and photos. We’ll access your camera and photos only" +
                    " after you give us your consent. You can choose not to provide it, but then you might not be able to take advantage of many of our Services.\n" + "\n" + "(7) Local storage\n" +
                    "We may collect and store information locally on your device using mechanisms such as browser web storage (including HTML 5) and application data caches. The information we store will " +
                    "not share with any third-party.\n" + "\n" + "(8）Network Information\n" + "When you use our Sites or our Services online, we will collect information about the network you use, including the " +
                    "name of the operator and the type of network, so as to understand the distribution of operators and networks used by our users. In addition, we will collect information such as" +
                    " the name of the WiFi to which you connect and the duration of your WiFi connection to understand the environment in which you prefer to use our Services.\n" + "\n" +
                    "(9）Metadata\n" + "Metadata refers to technical data associated with user content. Put simply, metadata is data that describes data. For example, it can describe the analysis" +
                    " results of the facial features, gender, age and race of the figure in an image and other elements contained in the image and then generate and mark the analysis results through " +
                    "computer algorithms and artificial intelligence. When you use our Services, we will use photo metadata to provide you with certain features including precise “Facial Recognition”," +
                    " “Key-Points Recognition”, “Region Segmentation”, “Content Tags” and other custom features based on a combination of these basic features. When our app processes your photos, " +
                    "we may provide you with a more suitable filter and better photo effects based on the metadata of your photos, and we may also provide you with products or services that are more " +
                    "appropriate at the time based on metadata. Metadata cannot usually be used to identify a specific individual; it will be used to improve our Services.\n" + "\n" + "How We Use Information\n" +
                    "\n" + "We collect user information and personal details so that we can provide our products and our Services to you and ensure our compliance with relevant laws. We will use your user" +
                    " information and personal details collected under “The Information We Collect” for the following purposes:\n" + "\n" + "(1)  Services To provide, process, maintain, improve and develop our" +
                    " Sites and/or our Services provided to you, including customer support, and other services provided through our devices or our Sites.\n" + "\n" + "(2)  Statistical analysis To develop and " +
                    "analyze statistics on the use of our products and our Services for the purpose of improving our products and our Services.\n" + "\n" + "(3)  To create a MTid The personal details that we collect " +
                    "when you use our Sites or our Services to create a MTid will be used by us to create your account and profile.\n" + "\n" + "(4)  To facilitate your use of forums Your personal details may be used" +
                    " when we display your profile, when you interact with other users and when you publish forum posts.\n" + "\n" + "(5)  To provide location-based services When you use our Services, we or third-party service " +
                    "providers may take advantage of your location information to provide you with the correct version of our Services and improve your user experience.\n" + "\n" + "(6)  To improve user experience Certain optional " +
                    "features such as user experience programs allow to analyze data regarding the use of our products and our Services and improve user experience.\n" + "\n" + "(7)  To provide push services We may use your MTid and" +
                    " device information to provide push services to assess the performance of advertisements and the success of software updates, or provide notifications on new product releases. You may turn off this feature at" +
                    " any time by changing your preferences under \"Settings\".\n" + "\n" + "(8)  To verify your identity Verifying your identity using a text message when you log in to your account helps prevent unauthorized " +
                    "logins to your account. We are required by law to verify your identity once you enable the live video streaming feature.\n" + "\n" + "(9)  To collect feedback from you Your feedback is of great value in " +
                    "helping us improve our Services. To keep track of your feedback, we may use the personal details provided by you to contact you and retain the records.\n" + "\n" + "(10)  Other purposes We will store and maintain " +
                    "information about you for the purpose of running our operations and complying with our legal obligations.\n" +
                    "\n" + "\n" + "Information We Use\n" + "\n" + "We provide you with an amazing set of Services that we improve with the information we collect. But we do a lot more as well, such as:\n" +
                    " \n" + "(1) Provide and deliver the products, services, and functionality that you request, process transactions, and send you related information;\n" + " \n" + "(2) Communicate with you. That means " +
                    "just what it says; we may send you marketing communications on behalf of us or other companies; respond to your comments and questions; provide customer services; and send you technical notices, security alerts," +
                    " and other informational messages;\n" + " \n" + "(3) Monitor and analyze trends and usage;\n" + " \n" + "(4) Develop, improve, and refine products, Services, and functionality;\n" + " \n" + "(5) Personalize the Services by " +
                    "providing advertisements, content, or features that match user profiles or interests; if you do not want to receive any personal-interested ads or content, you can choose to adjust the setting;\n" + " \n" + "(6) Verify your " +
                    "identity and prevent fraud or other unauthorized or illegal activity; and\n" + "Carry out any other purpose for which the information was collected.\n" + "\n" + "Children’s Privacy\n" + "\n" + "We respect the privacy of " +
                    "children under the terms of Privacy Policy. We do not knowingly collect or solicit any information from anyone under the age of 13 or knowingly allow such persons to register for the Service. The Service and its content are " +
                    "not directed at children under the age of 13. In the event that we learn that we have collected personal information from a child under age 13 without parental consent, we will delete that information as quickly as possible. If you" +
                    " believe that we might have any information from or about a child under 13, please contact us via email.\n" + "\n" + "Changes\n" + "\n" + "Our Privacy Policy may change from time to time. We will not reduce your rights under this Privacy Policy without your explicit consent." +
                    " We will post any Privacy Policy changes on this page and, if the changes are significant, we will provide a more prominent notice (including, for certain services, email notification of Privacy Policy changes.\n" + "\n" +
                    "Information Security\n" + "\n" + "We will take reasonable measures to prevent the loss, improper use of, unauthorized access to or disclosure of information. For example, some of our Services will use encryption techniques " +
                    "(such as SSL) to protect your personal details. However, you understand and accept that (in the Internet industry) even though we will take all possible security measures, we cannot always guarantee that your information is 100% secure. " +
                    "You understand and accept that the system and communication network used by you to access our Services may fail due to factors beyond our control.\n" + "\n" + "Contact Us\n" + "\n" + "If you have questions about the privacy aspects of our Services or would like to make a complaint, please contact at [support@mail.example ]" +
                    " . Please be sure to include your name, address and email address in any correspondence to us so that we can respond to your inquiry in a timely manner."
            else -> "APP User Agreement\n" + "\n" + "Before using this product, please be sure to carefully read and understand the rights and restrictions stipulated in the \"User License Agreement\" (hereinafter referred to as \"this Agreement\").\n" +
                    "\n" + "We have always respected and will strictly protect the legitimate rights and interests of users (including user privacy, user data, etc.) when using this product from any infringement.\n" + "\n" + "This agreement " +
                    "is the final agreement between the user (including natural persons, legal persons or other organizations who have obtained the product through various legal means, hereinafter referred to as \"user\" or \"you\") and us regarding " +
                    "matters related to this product. , a complete and exclusive agreement, and supersedes and merges the previous discussions and agreements between the parties on the above matters.\n" + "\n" + "This agreement will be legally binding on the user's use of this product, " +
                    "and you have promised and guaranteed that you have the right and ability to enter into this agreement. Users who start using this product will be deemed to have accepted this agreement, please carefully read and understand the various terms of this agreement, " +
                    "including exemption and limitation of our disclaimer clauses and restrictions on the rights of users (minors should be reviewed by Accompanied by legal guardian), if you cannot accept all the terms of this agreement, please do not start using this product." +
                    "\n" + "\n" + "\n" + "\n" + "use account\n" + "\n" + "You must undertake and warrant that:\n" + "\n" + "1. Your use of this product must be legal\n" + "\n" + "This product will retain or terminate your account" +
                    " in accordance with the provisions of \"Modification and Termination\" of this agreement. You must promise to keep your login information confidential, not to be obtained and used by others, " +
                    "and to be responsible for all your actions under this account. You must notify this product of any possible violation of the law, unauthorized use or suspected unauthorized use. This product does not" +
                    " assume legal responsibility for the losses caused by your failure to comply with the above requirements.\n" + "\n" + "End User Agreement License\n" + "\n" + "Pursuant to this agreement, this product grants you the following" +
                    " non-transferable, non-exclusive licenses:\n" + "\n" + "1. The right to use this product;\n" + "\n" + "2. The right to download, install and use this product on all your network communication devices, computer devices and mobile communication devices." +
                    "\n" + "\n" + "Restrictive terms\n" + "\n" + "Your authorization under this Agreement will be subject to the following restrictions:\n" + "\n" + "1. You are not allowed to license, sell, lease, transfer, distribute or use this product in any form;\n" +
                    "\n" + "2. Unless such restrictions are prohibited by law, you may not modify, translate, adapt, merge, utilize, disassemble, transform or reverse compile, reverse engineer, etc. any part of this product or derivative products;\n" + "\n" + "3. You may not use this" +
                    " product for the purpose of creating the same or competing services;\n" + "\n" + "4. Unless expressly provided by law, you may not produce, reproduce, distribute, sell, download or display any part of this product in any form or method;\n" + "\n" +
                    "5. You may not delete or destroy any copyright notice or other proprietary notation contained in this product.\n" + "\n" + "cost\n" + "\n" + "You must bear the cost of purchasing this product, communication fees, information fees and other related fees charged by personal Internet access or third parties" +
                    " (including but not limited to telecommunications or mobile communication providers). If telecom value-added services are involved, we recommend that you confirm the relevant fees with the value-added service provider.\n" + "\n" + "Version\n" + "\n" + "Any updated or future versions, updates " +
                    "or other changes to the Product will be governed by this Agreement.\n" + "\n" + "\n" + "user content\n" + "\n" + "1. User content refers to all content generated when the user downloads, publishes or otherwise uses this product (for example: your information," +
                    " pictures, music or other content).\n" + "\n" + "2. You are the only responsible person for your user content, and you will bear the risk of being identified by you or any third party due to the disclosure of your user content.\n" + "\n" + "3. You " +
                    "have agreed that your user content is subject to rights restrictions (see \"Rights Restrictions\" for details)\n" + "\n" + "Limitation of rights\n" + "\n" + "You have agreed to use the relevant services in this product by sharing or other means. During the use, you will bear all the legal" +
                    " responsibilities arising from the risks caused by the following behaviors:\n" + "\n" + "1. Violating the basic principles established by the Constitution;\n" + "\n" + "2. Endangering national security, leaking state secrets, subverting state power, or undermining national unity;\n" +
                    "\n" + "3. Damage to national honor and interests;\n" + "\n" + "4. Inciting ethnic hatred, ethnic discrimination, and undermining ethnic unity;\n" + "\n" + "5. Undermining the state's religious policy, promoting cults and feudal superstitions;\n" + "\n" + "6. Spreading obscenity, pornography, gambling, " +
                    "violence, murder, terror or abetting crimes;\n" + "\n" + "7. Insulting or slandering others, infringing on the legitimate rights and interests of others;\n" + "\n" + "8. Contains other content prohibited by laws and administrative regulations.\n" + "\n" + "You have agreed not to engage in the following behaviors on this product:\n" +
                    "\n" + "1. Publish or share computer viruses, worms, malicious codes, software that intentionally damages or changes computer systems or data;\n" + "\n" + "2. Collect information or data of other users without authorization, such as email addresses, etc.;\n" + "\n" + "3. Maliciously use " +
                    "this product in an automated manner, causing excessive load on the server or interfering with or damaging the website server and network links in other ways;\n" + "\n" + "4. Try to access the server data or communication data of this product without authorization;\n" +
                    "\n" + "5. Interfering with or destroying the use of other users of this product.\n" + "\n" + "Modification and Termination\n" + "\n" + "Revise\n" + "\n" + "This agreement allows for changes. If there are any substantive changes to this agreement, we will notify you through " +
                    "an announcement in the APP or other methods. After the notice of change, continuing to use this product means that you are aware of such changes and agree to be bound by the terms;\n" + "\n" + "We reserve the right to modify, retain or close any service of " +
                    "this product at any time without notice;\n" + "\n" + "You have agreed that we do not need to modify, retain or close any services of this product;\n" + "\n" + "You have agreed that we do not need to be liable to you or a third party for modifying," +
                    " retaining or closing any service of this product.\n" + "\n" + "terminate\n" + "\n" + "This agreement takes effect from the date of your acceptance, and will continue to be effective during your use of this product until it is terminated in accordance with this agreement;\n" + "\n" + "Notwithstanding the above, if you use this product before the time you accept this agreement, you hereby acknowledge and agree that this agreement It will take effect when the product is used for the first time, unless it is terminated earlier in accordance with this agreement;\n" + "\n" + "We may reserve your right to use this product or this account in accordance with the law; with or without notice, we will terminate this agreement at any time for any reason, including believing in good faith that you have violated our acceptable Usage Policy or other provisions of this Agreement;\n" + "\n" + "Not limited by the preceding paragraph, if the user infringes the copyright of a third party and we receive a notice from the copyright owner or the legal representative of the copyright owner, we reserve the right to terminate this agreement;\n" + "\n" + "Once this Agreement is terminated, your right to use the Product will cease. You should be aware that termination of your Product means that your User Content will be deleted from our active databases. We shall have no liability to you for termination of this Agreement, including termination of your user account and deletion of your User Content.\n" + "\n" + "third party\n" + "\n" + "Obtained based on third-party technical support when you have known or agreed to some of our services;\n" + "\n" + "You are aware that this agreement is signed between you and us, not between you and the above-mentioned third party. We are the sole responsible person for the content, maintenance, support services, guarantees and resulting lawsuits based on this product. You have agreed to abide by and authorize this product to restrict your conditional use of this product's services.\n" + "\n" + "Third Party Information and Services\n" + "\n" + "1. This product contains some information and services of third parties. We do not control and are not responsible for the information and services of third parties;\n" + "\n" + "2. We only provide such information and services for your convenience or to promise and guarantee the needs of third parties;\n" + "\n" + "3. Users shall bear legal responsibility for the risks arising from the use of third-party information and services;\n" + "\n" + "4. When users access third-party information and services, the third-party terms and policies apply.\n" + "\n" + "compensation\n" + "\n" + "You have agreed to use this product harmlessly and avoid any complaints, lawsuits, losses, damages, liabilities, costs and expenses (including attorneys' fees) from third parties arising from or related to the following acts:\n" + "\n" + "1. The user's behavior of using this product;\n" + "\n" + "2. User content of users;\n" + "\n" + "3. User's violation of this agreement.\n" + "\n" + "We reserve the right of exclusive defense and the right to seek compensation\n" + "\n" + "You have agreed that, unless we agree in writing, you may not unilaterally settle any action that you and us jointly bring against a third party.\n" + "\n" + "We will use reasonable efforts to notify you of any such suit, proceeding or proceeding.\n" + "\n" + "In no event shall this product be liable to you or any third party for any indirect, consequential, punitive, incidental, special or punitive damages arising from this agreement. The risk of damage to computer system or mobile communication device data caused by accessing and using this product will be borne by you personally.\n" + "\n" + "\n" + "independence\n" + "\n" + "Certain clauses in this agreement cannot be applied for some reason, other clauses of this agreement will continue to apply and the clauses that cannot be applied will be modified so that they can be legally applicable.\n" + "\n" + "integrity\n" + "\n" + "This Agreement (including the Privacy Policy) is the final, complete and exclusive agreement between you and this product on matters related to this product, and supersedes and merges the previous parties on such matters (including the previous end user license , Terms of Service and Privacy Policy) discussions and agreements;\n" + "\n" + "The headings in each section are for convenience only and without any legal or contractual obligation."
        }

        // The text-page view from the binding is cast back to LongTextPageView. Its mViewBinding
        // is then cast to a nullable LongTextPageBinding and reached with safe calls. If the
        // binding or either child is null, the page is simply left without text instead of
        // throwing. A non-null binding of another type would still throw ClassCastException.
        val longTextPageView = binder.textPageView as LongTextPageView
        (longTextPageView.mViewBinding as LongTextPageBinding?)?.contentText?.setText(content)
        (longTextPageView.mViewBinding as LongTextPageBinding?)?.titleText?.setText(title)

        // Click listener for the top bar's left icon. WrapperHolder receives the literal 24 and
        // this activity, and what happens on a click is decided inside WrapperHolder, not here.
        val leftIconListener: View.OnClickListener =
            WrapperHolder(24, this)
        // Colour from color_primary, used only for the left button's tint in the last step of
        // onCreate.
        val leftIconColor = UiUtils.getColorSafe(R.color.color_primary)
        // Colour for the bar's title view. It and iconColor below are both read from the
        // color_text_info resource, so the title view and the right button always get the same
        // colour value.
        val titleTextColor = UiUtils.getColorSafe(R.color.color_text_info)
        // Declared with an explicit Int type but read from the same resource as titleTextColor; it
        // is used only for the right button's tint.
        val iconColor: Int = UiUtils.getColorSafe(R.color.color_text_info)
        // The binding's close bar is cast back to CommonCloseTopBar, the same type onCreate
        // required when it first looked the view up, so this cast matches the object stored in
        // binder.
        val closeTopBar = binder.closeBar as CommonCloseTopBar
        // The listener is stored on the bar's leftIconListener property. It is set independently
        // of the left button's visibility, which is changed further down.
        closeTopBar.leftIconListener = leftIconListener
        // The bar's title is emptied through the title property and also directly on the title
        // view in the bar's binding, so the bar shows no text either way. The page heading comes
        // only from the LongTextPageView's titleText set above.
        closeTopBar.title = ""
        // Setting the text on the binding's title view repeats the clear from the title property.
        // With a null mViewBinding, this line and the styling lines below are skipped, and only
        // the property assignments take effect.
        closeTopBar.mViewBinding?.titleView?.setText("")
        // The colour is applied to a title view that is now empty, so it only becomes visible if
        // text is put there later.
        closeTopBar.mViewBinding?.titleView?.setTextColor(titleTextColor)
        // Each mViewBinding step is guarded with let or a safe call, so a null binding skips the
        // tint, visibility and title steps without error. Here the right button gets the
        // color_text_info tint.
        closeTopBar.mViewBinding?.let { AppViewUtils.setTint(it.rightButton, iconColor) }
        // The left button is made not visible, even though a click listener was stored for the
        // left icon above. The next line still tints this same button.
        closeTopBar.mViewBinding?.let { AppViewUtils.setVisible(it.leftButton, false) }
        // Last step of onCreate. It tints the left button with color_primary, while the right
        // button got color_text_info, so the two buttons are tinted with different colour
        // resources.
        closeTopBar.mViewBinding?.let { AppViewUtils.setTint(it.leftButton, leftIconColor) }
    }

}
