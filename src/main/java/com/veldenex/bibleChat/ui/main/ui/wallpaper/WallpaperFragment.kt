/*
 * Hosts a Compose wallpaper screen in a fragment that gets its dependencies from a generated
 * component. On attach it creates a context wrapper once and triggers a one-time injection through
 * generatedComponent. generatedComponent builds its holder lazily under a lock. The view comes
 * from a binding, and the layout inflater is cloned onto the wrapped context. Once the view
 * exists, S starts a state collector in the view's lifecycle scope and sets the Compose content.
 * The view model is built on first access through the lazy set up in init.
 */
package com.veldenex.bibleChat.ui.main.ui.wallpaper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.basmo.BibleChat.R
import kotlin.jvm.internal.Reflection
import unnamed.Checks
import unnamed.ComposableLambdaImpl
import unnamed.CoroutineHelper
import unnamed.FactoryProducer
import unnamed.FragmentComponentHolder
import unnamed.FragmentContextWrapper
import unnamed.FragmentWallpaperBinding
import unnamed.GeneratedComponentOwner
import unnamed.GetContextFix
import unnamed.LazyMode
import unnamed.LazyStoreProducer
import unnamed.LifecycleHelper
import unnamed.ScreenContentLambda
import unnamed.UtilKt
import unnamed.ViewCompositionStrategyHelper
import unnamed.ViewModelFactories
import unnamed.ViewModelLazy
import unnamed.ViewModelOwnerProducer
import unnamed.ViewModelProviderFactory
import unnamed.WallpaperFragmentInjector
import unnamed.WallpaperStateCollector
import unnamed.WallpaperViewModel

class WallpaperFragment : Fragment(R.layout.fragment_wallpaper), GeneratedComponentOwner {
    @JvmField
    var contextWrapper: FragmentContextWrapper? = null

    @JvmField
    var getContextFixDisabled: Boolean = false

    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully built
     * holder.
     */
    @Volatile
    @JvmField
    var componentManager: FragmentComponentHolder? = null

    /**
     * Assigned in onCreateView; reading it earlier, for example if S ran first, throws.
     */
    lateinit var binding: FragmentWallpaperBinding

    @JvmField
    val componentManagerLock = Any()

    /**
     * Both onAttach overloads can run for one attach; this flag limits injection to the first of
     * them.
     */
    @JvmField
    var injected: Boolean = false

    @JvmField
    val viewModelLazy: ViewModelLazy

    /**
     * Nothing is created here. The owner lazy and the producers only run when viewModelLazy is
     * first read, and the store and extras producers share the same lazy owner.
     */
    init {
        val ownerProducer = ViewModelOwnerProducer(this, 28)
        val storeOwner = UtilKt.createLazy(LazyMode.NONE, ViewModelOwnerProducer(ownerProducer, 29))
        val viewModelClass = Reflection.getOrCreateKotlinClass(WallpaperViewModel::class.java)
        val storeProducer = LazyStoreProducer(storeOwner, 4)
        val extrasProducer = LazyStoreProducer(storeOwner, 5)
        val factoryProducer = FactoryProducer(13, this, storeOwner)
        viewModelLazy = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    override fun onAttach(activity: Activity) {
        U = true
        val wrapper = contextWrapper
        // A wrapper left from an earlier attach must belong to the same activity; attaching to a
        // different activity fails this check.
        Checks.checkState(
            wrapper == null || FragmentComponentHolder.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as WallpaperFragmentInjector).javaClass
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as WallpaperFragmentInjector).javaClass
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returning the binding's root replaces the default inflation of the layout id given to
        // the constructor.
        val inflated = FragmentWallpaperBinding.inflate(inflater, container)
        binding = inflated
        return inflated.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the fragment's wrapper as their context.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun S(view: View) {
        val owner = viewLifecycleOwner
        val scope = LifecycleHelper.lifecycleScope(owner)
        // Scoped to viewLifecycleOwner, so the collector follows the view's lifetime rather than
        // the fragment's.
        CoroutineHelper.launch(scope, null, null, WallpaperStateCollector(this, null), 3)
        // The strategy is set before setContent so that it governs the composition that call
        // starts.
        binding.root.setViewCompositionStrategy(ViewCompositionStrategyHelper.strategy)
        val composeView = binding.root
        val content = ScreenContentLambda(this, 19)
        composeView.setContent(ComposableLambdaImpl(-425903411, content, true))
    }

    override fun generatedComponent(): Any {
        // The null check is repeated inside the lock, so two callers that both pass the first
        // check still create only one holder.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentHolder(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = FragmentContextWrapper(context, this)
            // Both fields are set only on the first call; later calls leave them as they are.
            getContextFixDisabled = GetContextFix.isDisabled(super.getContext())
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProviderFactory {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory())
    }

    override fun getContext(): Context? {
        // Returns null only when the base context is gone and the flag is false. Otherwise it
        // returns the wrapper kept from the first call, so with the flag set a detached fragment
        // still gets it.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }
}
