package com.veldenex.bibleChat

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// The start command (mvn -B -Pstart test): runs the app from DriverActivity under Robolectric, follows the activities
// it starts, prints the visible texts of the screen reached and saves a picture of it to target/screen.png.
// -Dlink=URL opens the app from a link. -Dtaps="A;B;=text" then taps the views or Compose nodes labelled A, then B (text or
// content description), and types "text" into the first text field; each step's screen is printed. "<back>" presses Back;
// "#name" taps the view with that id name (a Compose view, its first clickable node). An intent for another app is printed
// ("hands on"), not followed; the camera and the gallery answer with a plain picture made here.
// Texts, taps, typing and the picture are of the topmost window: a showing dialog or sheet of the activity, else its own.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, DriverActivity::class.java).apply {
            System.getProperty("link")?.takeIf { it.isNotEmpty() }?.let { data = Uri.parse(it) }
        }
        var activity = follow(app, intent)
        System.getProperty("taps")?.split(';')?.filter { it.isNotEmpty() }?.forEach { step ->
            val root = root(activity)
            when {
                step == "<back>" -> top(activity)?.onBackPressed() ?: (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                step.startsWith("=") -> type(root, step.drop(1))
                step.startsWith("#") -> check(tapId(root, step.drop(1))) { "[start] no view '$step'" }
                else -> check(tap(root, step)) { "[start] nothing labelled '$step'" }
            }
            // 1.6 s of the app's clock: what a step starts after a delay (Profile's log out, DriverActivity after 1 s) comes
            for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(10) }
            (shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity)?.let { activity = follow(app, it, activity) }
            println("[start] after '$step': " + texts(root(activity)).joinToString(" | "))
        }
        val root = root(activity)
        println("[start] visible texts:")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] picture: target/screen.png")
    }

    // The topmost window's view: the dialog or sheet of the activity shown last and still showing, else the activity's
    private fun top(activity: Activity): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    private fun root(activity: Activity): View = (top(activity)?.window ?: activity.window).decorView

    // Starts the activity the intent names and follows the ones it starts in turn
    // (an intent naming no activity of this app is handed on, staying on the activity it came from)
    private fun follow(app: android.app.Application, first: Intent, from: Activity? = null): Activity {
        var intent: Intent? = first
        var activity: Activity? = from
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = intent.component?.takeIf { it.packageName == app.packageName }?.let { Class.forName(it.className) as Class<Activity> }
            activity = if (type == null) activity!!.also { handOn(it, intent) } else Robolectric.buildActivity(type, intent).setup().get()
            intent = null
            for (i in 0 until 600) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
                if (intent != null || !activity.isFinishing && i > 20) break
                Thread.sleep(20)
            }
            println("[start] ${activity.javaClass.simpleName}" + (intent?.let { " -> ${it.component?.shortClassName}" } ?: ""))
        }
        return activity!!
    }

    // Prints what another app would get (a chooser's: its intent's extras); answers the camera and the gallery with a picture
    private fun handOn(activity: Activity, intent: Intent) {
        val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
        println("[start] hands on: " + listOfNotNull(intent.action, intent.type, intent.dataString).joinToString(" ") +
            listOf(Intent.EXTRA_TEXT, Intent.EXTRA_SUBJECT, Intent.EXTRA_STREAM).mapNotNull { key ->
                @Suppress("DEPRECATION") inner.extras?.get(key)?.let { " ${key.substringAfterLast('.')}=$it" } }.joinToString(""))
        val picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.rgb(70, 110, 180)) }
        when {
            intent.action == MediaStore.ACTION_IMAGE_CAPTURE -> Intent().putExtra("data", picture)
            // a content URI: ImageDecoder reads it as a stream (closing a file:// URI's descriptor fails on JDK 17 here)
            intent.action == Intent.ACTION_GET_CONTENT && intent.type.orEmpty().startsWith("image/") -> File(activity.cacheDir, "picture.png").let { file ->
                file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
                Intent().setData(Uri.parse("content://start.gallery/picture.png").also { shadowOf(activity.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } })
            }
            else -> null
        }?.let { shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, it) }
    }

    // "#name": the view with that id name; a Compose view takes the tap on its first clickable node
    private fun tapId(root: View, name: String): Boolean = root.findViewById<View>(root.resources.getIdentifier(name, "id", root.context.packageName))?.let { view ->
        (children(view).firstOrNull() as? ViewRootForTest ?: view as? ViewRootForTest)?.let { compose ->
            nodes(semantics(compose)).firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }?.action?.invoke() } ?: view.performClick()
    } ?: false

    private fun tap(view: View, label: String): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is ViewRootForTest -> nodes(semantics(view)).firstOrNull { label in labels(it) }?.let { node ->
            generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }?.action?.invoke()
        } ?: link(view, label) ?: children(view).any { tap(it, label) }
        (view as? TextView)?.text?.toString() == label || view.contentDescription?.toString() == label ->
            // the first clickable view up, or a list's row (a dialog's item list: the list takes the click)
            generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> }?.takeIf { it.isEnabled }
                ?.let { item -> if (item.isClickable) item.performClick() else (item.parent as AdapterView<*>).run {
                    getPositionForView(item).let { performItemClick(item, it, getItemIdAtPosition(it)) } } } ?: false
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), label) }
        else -> false
    }

    // A link inside a text (a verse reference) is tapped by its own text
    private fun link(view: ViewRootForTest, label: String): Boolean? = nodes(semantics(view))
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        .flatMap { text -> text.getLinkAnnotations(0, text.length).filter { text.substring(it.start, it.end) == label } }
        .firstNotNullOfOrNull { it.item as? androidx.compose.ui.text.LinkAnnotation.Clickable }
        ?.let { it.linkInteractionListener?.onClick(it); true }

    private fun type(view: View, text: String): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is ViewRootForTest -> nodes(semantics(view)).firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.SetText) }
            ?.action?.invoke(AnnotatedString(text)) ?: children(view).any { type(it, text) }
        view is EditText -> true.also { view.setText(text) }
        view is ViewGroup -> (0 until view.childCount).any { type(view.getChildAt(it), text) }
        else -> false
    }

    // Views embedded in a Compose view (AndroidView, fragments hosted in Compose)
    private fun children(view: View) = (view as? ViewGroup)?.let { group -> (0 until group.childCount).map { group.getChildAt(it) } }.orEmpty()

    // Compose measures what changed after the last layout (a list filled late) when the view draws, which Robolectric's
    // windows don't: measure and lay it out as that frame would before reading it
    private fun semantics(view: ViewRootForTest) = view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun labels(node: SemanticsNode) = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> semanticsTexts(semantics(view)) + children(view).flatMap { texts(it) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { semanticsTexts(it) }
}
