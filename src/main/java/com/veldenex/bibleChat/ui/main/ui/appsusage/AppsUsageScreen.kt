/*
 * Compose UI for the app-usage screen, written against the runtime's low-level calls. Each
 * function compares its arguments, then either builds its content or calls N, and finally gives
 * the scope returned by r() a lambda built from its own arguments. AppsUsageScreen gets
 * AppsUsageViewModel from the current owner and collects its uiState. It passes content to b.d
 * behind a visibility flag that starts false, and hands the view model's events to a handler along
 * with a controller built from the host View. AppUsageRow draws one card per AppUsageItem, checks
 * two permissions on every pass, and shows a permission dialog or UsageLimitPicker depending on
 * two flags given to the card's click handler. UsageHoursSlider is a horizontal snapping hour
 * list, and RecentAppsSection shows a header row and then either a loading indicator or a list
 * built from RecentAppsState.
 */
package com.veldenex.bibleChat.ui.main.ui.appsusage

import android.app.AppOpsManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.view.View

import androidx.compose.animation.b
import androidx.compose.foundation.a
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.d
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.basmo.BibleChat.R

import unnamed.AY1
import unnamed.Ag
import unnamed.AppUsageItem
import unnamed.AppsUsageViewModel
import unnamed.B32
import unnamed.C8
import unnamed.CU1
import unnamed.DX1
import unnamed.Ei
import unnamed.Ei2
import unnamed.Fy2
import unnamed.GZ
import unnamed.GZ0
import unnamed.Gi2
import unnamed.Gp
import unnamed.H02
import unnamed.HI2
import unnamed.HZ1
import unnamed.Jh
import unnamed.Kl1
import unnamed.Kw
import unnamed.LI
import unnamed.M41
import unnamed.MI
import unnamed.Mh
import unnamed.Mt0
import unnamed.N02
import unnamed.N32
import unnamed.Nx1
import unnamed.OZ0
import unnamed.Qi1
import unnamed.RecentAppsState
import unnamed.Rh
import unnamed.Rr0
import unnamed.T6
import unnamed.Uh
import unnamed.VX
import unnamed.Vh
import unnamed.Xh
import unnamed.YJ
import unnamed.Yh
import unnamed.Zh
import unnamed.aJ0
import unnamed.bi
import unnamed.cC
import unnamed.ci
import unnamed.dV1
import unnamed.di
import unnamed.fZ1
import unnamed.fi
import unnamed.gA0
import unnamed.gI2
import unnamed.h3
import unnamed.hS1
import unnamed.hT
import unnamed.hf0
import unnamed.hi
import unnamed.hl1
import unnamed.hy
import unnamed.lD
import unnamed.mK0
import unnamed.n4
import unnamed.oD1
import unnamed.oJ
import unnamed.oh1
import unnamed.oi
import unnamed.qM
import unnamed.r3
import unnamed.rj0
import unnamed.sQ1
import unnamed.tM
import unnamed.tg
import unnamed.uM
import unnamed.yM
import unnamed.zT2

/**
 * Bit 1 of changed, together with whether changed is non-zero at all, goes to K and decides
 * between building the screen and calling N.
 */
fun AppsUsageScreen(composer: uM, changed: Int) {
    val composerImpl = composer as yM
    composerImpl.W(1122850019)
    if (composerImpl.K(changed and 1, changed != 0)) {
        composerImpl.V(1890788296)
        // Without an owner there is no store to keep the view model in, so this throws
        // IllegalStateException instead of continuing.
        val owner = M41.a(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = dV1.s(owner, composerImpl)
        composerImpl.V(1729797275)
        // Owners of type gA0 supply their own default creation extras; any other owner gets hT.b.
        val extras = if (owner is gA0) owner.defaultViewModelCreationExtras else hT.b
        val model = H02.j(AppsUsageViewModel::class.java, owner, factory, extras, composerImpl)
        composerImpl.p(false)
        composerImpl.p(false)
        val viewModel = model as AppsUsageViewModel
        val state = YJ.k(viewModel.uiState, composerImpl, 0)
        // The controller is built from the View read out of the composition local, and is later
        // passed with the view model into the events handler.
        val viewController = HZ1.g(composerImpl.k(AndroidCompositionLocals_androidKt.f) as View)
        val empty = tM.a

        // Slot pattern used throughout: the value read back is compared by identity with the
        // sentinel empty, and only then is a new value created and passed to f0; otherwise the
        // value read back is used as is.
        var visibleSlot = composerImpl.H()
        if (visibleSlot === empty) {
            visibleSlot = d.j(false)
            composerImpl.f0(visibleSlot)
        }
        // Because it starts false, the content passed to b.d below is not visible on the first
        // pass; the effect built next receives this same holder.
        val showContent = visibleSlot as Kl1<*>

        var showEffectSlot = composerImpl.H()
        if (showEffectSlot === empty) {
            showEffectSlot = fi(showContent, null)
            composerImpl.f0(showEffectSlot)
        }
        val showEffect = showEffectSlot as Function2<Any?, Any?, Any?>
        // The key is the fixed HI2.a rather than any argument of this function.
        zT2.j(composerImpl, HI2.a, showEffect)

        val visible = showContent.value as Boolean
        var enterOffsetSlot = composerImpl.H()
        if (enterOffsetSlot === empty) {
            // The enter and exit offsets, Nx1(17) and n4(1), are cached in slots, so the same
            // instances are passed on every pass.
            enterOffsetSlot = Nx1(17)
            composerImpl.f0(enterOffsetSlot)
        }
        val enter = hf0.j(null, enterOffsetSlot as Mt0, 1).a(hf0.b(null, 3))
        val exitFade = hf0.c(null, 3)
        var exitOffsetSlot = composerImpl.H()
        if (exitOffsetSlot === empty) {
            exitOffsetSlot = n4(1)
            composerImpl.f0(exitOffsetSlot)
        }
        // Visibility is read from showContent on each pass; the content lambda Xh gets the view
        // model and the collected state.
        b.d(
            visible, null, enter, exitFade.a(hf0.m(exitOffsetSlot as Mt0, 1)), null,
            VX.U(-186252357, composerImpl, Xh(0, viewModel, state)), composerImpl,
            200064, 18
        )

        val events = viewModel.events
        // Both the view model and the controller are compared, so the handler is rebuilt whenever
        // either changes; it is then run keyed on the events object.
        val eventsInvalid = composerImpl.i(viewModel) or composerImpl.i(viewController)
        var eventsSlot = composerImpl.H()
        if (eventsInvalid || eventsSlot === empty) {
            eventsSlot = hi(viewModel, viewController, null)
            composerImpl.f0(eventsSlot)
        }
        zT2.j(composerImpl, events, eventsSlot as Function2<Any?, Any?, Any?>)
    } else {
        composerImpl.N()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The lambda gets the original changed value, not a value with extra bits added.
        scope.d_2 = bi(changed, 0)
    }
}

/**
 * onLimitUpdated goes both to the card content and to the picker's confirm handler.
 */
fun AppUsageRow(
    appUsageStatus: AppUsageItem,
    onLimitUpdated: Mt0,
    composer: uM,
    changed: Int
) {
    val composerImpl = composer as yM
    composerImpl.W(1342255869)
    // Bits 4/2 record whether appUsageStatus compared different through g, and 32/16 whether
    // onLimitUpdated did through i; with both unchanged, 2 or 16 gives 18.
    val dirty = changed or
            (if (composerImpl.g(appUsageStatus)) 4 else 2) or
            (if (composerImpl.i(onLimitUpdated)) 32 else 16)
    // 0x13 keeps bits 1, 2 and 16; the result is 18 only when both arguments are unchanged and bit
    // 1 is clear, and that case goes to N.
    if (composerImpl.K(dirty and 1, (dirty and 0x13) != 18)) {
        val empty = tM.a

        var pickerSlot = composerImpl.H()
        if (pickerSlot === empty) {
            pickerSlot = d.j(false)
            composerImpl.f0(pickerSlot)
        }
        // isPicking, showPermissionDialog and pendingUpdate all start false and are kept in this
        // row's own slots.
        val isPicking = pickerSlot as Kl1<*>

        var permissionSlot = composerImpl.H()
        if (permissionSlot === empty) {
            permissionSlot = d.j(false)
            composerImpl.f0(permissionSlot)
        }
        val showPermissionDialog = permissionSlot as Kl1<*>

        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context

        var iconSlot = composerImpl.H()
        if (iconSlot === empty) {
            // The icon is loaded only on the first pass and then reused from the slot.
            iconSlot = context.packageManager.getApplicationIcon(appUsageStatus.packageName)
            composerImpl.f0(iconSlot)
        }
        val appIcon = iconSlot as Drawable

        var scopeSlot = composerImpl.H()
        if (scopeSlot === empty) {
            // The scope from zT2.t is created once and later passed into the confirm handler
            // together with pendingUpdate.
            scopeSlot = zT2.t(composerImpl)
            composerImpl.f0(scopeSlot)
        }
        val coroutineScope = scopeSlot

        var pendingSlot = composerImpl.H()
        if (pendingSlot === empty) {
            pendingSlot = d.j(false)
            composerImpl.f0(pendingSlot)
        }
        val pendingUpdate = pendingSlot as Kl1<*>

        val systemService = context.getSystemService(Context.APP_OPS_SERVICE)
        val manager = if (systemService is AppOpsManager) systemService else null
        // The op mode from either call must equal 0 (AppOpsManager.MODE_ALLOWED) for the flag to
        // be true, and a missing AppOpsManager also gives false. Below API 29 the deprecated
        // checkOpNoThrow is used with the usage-stats op string.
        val hasUsageStatsPermission: Boolean = if (manager == null || (
                    if (Build.VERSION.SDK_INT >= 29) {
                        C8.a(manager, android.os.Process.myUid(), context.packageName)
                    } else {
                        @Suppress("DEPRECATION")
                        manager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.packageName)
                    }) != 0
        ) {
            false
        } else {
            true
        }
        // Whether the app may draw over other apps; like the usage-stats check, it is read again
        // on every pass.
        val hasDisplayPermission = Settings.canDrawOverlays(context)

        // The card uses background2 as its color and an elevation of 4.
        val cardColors = hy.o(GZ.h(composerImpl, R.color.background2), composerImpl)
        val cardElevation = hy.p(4f, 62)
        val borderWidth = 0.1.toFloat()
        // The border is only visible while no usage limit is set
        val borderColor: Long
        if (appUsageStatus.usageLimit == 0L) {
            composerImpl.U(1000257928)
            // 0.25 is the alpha applied to themeContrastColor.
            borderColor = MI.b(0.25f, GZ.h(composerImpl, R.color.themeContrastColor))
            composerImpl.p(false)
        } else {
            composerImpl.U(1000354772)
            composerImpl.p(false)
            borderColor = MI.k
        }
        // Border width 0.1 with the shape from B32.c(12f).
        val cardModifier = Gp.m(borderWidth, borderColor, B32.c(12f), Qi1.a)
        // Both permission results are compared, so the click handler is rebuilt as soon as either
        // changes and never keeps the old flags.
        val clickInvalid = composerImpl.h(hasUsageStatsPermission) or composerImpl.h(hasDisplayPermission)
        var clickSlot = composerImpl.H()
        if (clickInvalid || clickSlot === empty) {
            clickSlot = di(hasUsageStatsPermission, hasDisplayPermission, showPermissionDialog, isPicking)
            composerImpl.f0(clickSlot)
        }
        // The card gets the click handler, and its content Mh gets the item, its cached icon and
        // onLimitUpdated.
        lD.h(
            clickSlot as () -> Unit, cardModifier, false, null, cardColors, cardElevation,
            VX.U(-816146117, composerImpl, Mh(appUsageStatus, appIcon, onLimitUpdated, 1)),
            composerImpl, 12582912, 76
        )

        val usageLimit = appUsageStatus.usageLimit
        // Without a limit the picker starts at 2 hours
        val currentLimit = if (usageLimit == 0L) {
            oD1(2, 0)
        } else {
            // usageLimit is in milliseconds: 5,400,000 / 1000 / 60 = 90 minutes, which gives
            // oD1(1, 30).
            val minutes = (usageLimit / 1000 / 60).toInt()
            oD1(minutes / 60, minutes % 60)
        }

        if (isPicking.value as Boolean) {
            composerImpl.U(1003732160)
            var dismissSlot = composerImpl.H()
            if (dismissSlot === empty) {
                dismissSlot = Uh(isPicking, 0)
                composerImpl.f0(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            // 0x70 isolates the onLimitUpdated bits and 0xe the appUsageStatus bits. A value of 32
            // or 4 means that argument compared different, so the confirm handler is rebuilt
            // around it, and a changed coroutine scope has the same effect.
            val confirmInvalid = ((dirty and 0x70) == 32) or
                    ((dirty and 0xe) == 4) or
                    composerImpl.i(coroutineScope)
            var confirmSlot = composerImpl.H()
            if (confirmInvalid || confirmSlot === empty) {
                // Jh gets the callback, the item, the scope, pendingUpdate and isPicking.
                confirmSlot = Jh(onLimitUpdated, appUsageStatus, coroutineScope, pendingUpdate, isPicking, 1)
                composerImpl.f0(confirmSlot)
            }
            // The 48 passed as changed carries bits 16 and 32 into UsageLimitPicker's own dirty
            // value.
            UsageLimitPicker(currentLimit, onDismiss, confirmSlot as Mt0, composerImpl, 48)
        } else {
            composerImpl.U(991963909)
        }
        composerImpl.p(false)

        // The permission dialog appears only while showPermissionDialog is true.
        if (showPermissionDialog.value as Boolean) {
            composerImpl.U(1004397513)
            var dismissSlot = composerImpl.H()
            if (dismissSlot === empty) {
                dismissSlot = Uh(showPermissionDialog, 1)
                composerImpl.f0(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            var confirmSlot = composerImpl.H()
            if (confirmSlot === empty) {
                // The confirm handler r3 gets both the dialog flag and isPicking.
                confirmSlot = r3(2, showPermissionDialog, isPicking)
                composerImpl.f0(confirmSlot)
            }
            gI2.a(onDismiss, confirmSlot as () -> Unit, composerImpl, 54)
        } else {
            composerImpl.U(991963909)
        }
        composerImpl.p(false)
    } else {
        composerImpl.N()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // As in the other functions, the lambda gets the original changed value.
        scope.d_2 = h3(appUsageStatus, onLimitUpdated, changed, 1)
    }
}

fun RecentAppsSection(
    categoryRecentAppsState: RecentAppsState,
    onSelectVcCategory: Mt0,
    modifier: Modifier,
    composer: uM,
    changed: Int
) {
    val composerImpl = composer as yM
    composerImpl.W(936713341)
    // 0x180 always sets bits 128 and 256. With both compared arguments unchanged, dirty and 0x93 =
    // 2 + 16 + 128 = 146, which leads to N.
    val dirty = changed or
            (if (composerImpl.i(categoryRecentAppsState)) 4 else 2) or
            (if (composerImpl.i(onSelectVcCategory)) 32 else 16) or
            0x180
    val usedModifier: Modifier
    if (composerImpl.K(dirty and 1, (dirty and 0x93) != 146)) {
        val companion = Qi1.a
        // Full width with a background2 background, wrapped by AY1.q and then padded by 16.
        val backgroundModifier = AY1.q(
            a.b(
                androidx.compose.foundation.layout.d.d(companion, 1.0f),
                GZ.h(composerImpl, R.color.background2), tg.n
            )
        )
        val padding = 16f
        val columnModifier = androidx.compose.foundation.layout.a.m(backgroundModifier, padding)
        // Each container follows the same steps: Y, then l with qM.b when O is set or i0
        // otherwise, then the measure policy, locals, key hash and materialized modifier. The key
        // hash is written only when O is set or the stored hash differs, and p(true) closes the
        // container.
        val columnPolicy = oJ.a(Ei.c, rj0.G, composerImpl, 0)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = CU1.M(composerImpl, columnModifier)
        val constructor = qM.b
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.i0()
        }
        val setMeasurePolicy = qM.g
        N02.d(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = qM.f
        N02.d(composerImpl, columnLocals, setLocals)
        val setKeyHash = qM.j
        if (composerImpl.O || composerImpl.H() != columnKeyHash) {
            cC.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        val setModifier = qM.d
        N02.d(composerImpl, columnMaterialized, setModifier)

        // The header row holds the title, a weighted element and the control from lD.f.
        val rowAlignment = rj0.E
        val rowModifier = androidx.compose.foundation.layout.d.e(companion, 1.0f)
        val rowPolicy = N32.a(Ei.a, rowAlignment, composerImpl, 48)
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = CU1.M(composerImpl, rowModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.i0()
        }
        N02.d(composerImpl, rowPolicy, setMeasurePolicy)
        N02.d(composerImpl, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.H() != rowKeyHash) {
            cC.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        N02.d(composerImpl, rowMaterialized, setModifier)
        val fontWeight = Rr0.w
        val fontSize = fZ1.v(20)
        Fy2.b(
            "Recent apps", null, GZ.h(composerImpl, R.color.themeContrastColor), fontSize, null, fontWeight,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199686, 0, 131026
        )
        val weight = 1.0
        // The weight is the constant 1.0, so this check always passes.
        if (!(weight > 0.0)) {
            aJ0.a("invalid weight; must be greater than zero")
        }
        DX1.c(composerImpl, LayoutWeightElement(1.0f, true))
        // 0x70 holds the onSelectVcCategory bits, and 32 means the callback compared different.
        // The click lambda Rh is then rebuilt around the new callback, and the same test is reused
        // for the list items.
        val selectChanged = dirty and 0x70
        val selectInvalid = selectChanged == 32
        var selectSlot = composerImpl.H()
        val empty = tM.a
        if (selectInvalid || selectSlot === empty) {
            selectSlot = Rh(onSelectVcCategory, 1)
            composerImpl.f0(selectSlot)
        }
        lD.f(null, 0L, selectSlot as () -> Unit, composerImpl, 0, 3)
        composerImpl.p(true)

        // While isLoading is true, an indicator of size 48 takes the list's place, and the items
        // lambda is not built.
        if (categoryRecentAppsState.isLoading) {
            composerImpl.U(801414292)
            val loadingModifier = androidx.compose.foundation.layout.d.d(companion, 1.0f)
            val loadingPolicy = oJ.a(Ei.e, rj0.H, composerImpl, 54)
            val loadingKeyHash = composerImpl.P
            val loadingLocals = composerImpl.m()
            val loadingMaterialized = CU1.M(composerImpl, loadingModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.i0()
            }
            N02.d(composerImpl, loadingPolicy, setMeasurePolicy)
            N02.d(composerImpl, loadingLocals, setLocals)
            if (composerImpl.O || composerImpl.H() != loadingKeyHash) {
                cC.t(loadingKeyHash, composerImpl, loadingKeyHash, setKeyHash)
            }
            N02.d(composerImpl, loadingMaterialized, setModifier)
            sQ1.a(
                androidx.compose.foundation.layout.d.n(companion, 48f),
                GZ.h(composerImpl, R.color.themeContrastColor), 0.0f, 0L, 0,
                composerImpl, 6, 28
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            composerImpl.U(801838744)
            val spacing = Ei.g(12f)
            if (!(weight > 0.0)) {
                aJ0.a("invalid weight; must be greater than zero")
            }
            val listModifier = androidx.compose.foundation.layout.a.q(
                0.0f, padding, 0.0f, 0.0f, 13,
                LayoutWeightElement(1.0f, true)
            )
            // The items lambda is rebuilt when the callback or the state object compares
            // different.
            val itemsInvalid = (selectChanged == 32) or composerImpl.i(categoryRecentAppsState)
            var itemsSlot = composerImpl.H()
            if (itemsInvalid || itemsSlot === empty) {
                itemsSlot = ci(0, categoryRecentAppsState, onSelectVcCategory)
                composerImpl.f0(itemsSlot)
            }
            // Items are spaced 12 apart through Ei.g(12f), and the list takes its weight from
            // LayoutWeightElement(1.0f, true).
            zT2.m(listModifier, null, null, spacing, null, null, false, null, itemsSlot as Mt0, composerImpl, 24576, 494)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        // After a full pass the scope gets Qi1.a; when the body is skipped it gets the incoming
        // modifier.
        usedModifier = companion
    } else {
        composerImpl.N()
        usedModifier = modifier
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d_2 = Vh(categoryRecentAppsState, onSelectVcCategory, usedModifier, changed, 2)
    }
}

/**
 * range.a is subtracted from hours to find the starting position, and onHoursChanged is reached
 * only through the scroll effect.
 */
fun UsageHoursSlider(
    range: mK0,
    hours: Int,
    onHoursChanged: Mt0,
    label: String,
    composer: uM,
    changed: Int
) {
    val composerImpl = composer as yM
    composerImpl.W(179513826)
    val dirty = changed or
            (if (composerImpl.i(range)) 4 else 2) or
            (if (composerImpl.e(hours)) 32 else 16)
    // 0x493 keeps bits 1024, 128, 16, 2 and 1. Bits 128 and 1024 can only come from changed,
    // because this function adds only 4/2 and 32/16.
    if (composerImpl.K(dirty and 1, (dirty and 0x493) != 1170)) {
        val hourWidth = 48f
        // Three hour widths: 48 × 3 = 144.
        val sliderHeight = hourWidth * 3
        // The starting index is hours minus range.a, passed to hS1.t with 0 and LI.t0(range) − 1.
        // For example, range.a = 1 and hours = 3 give 2.
        val hourListState = OZ0.a(hS1.t(hours - range.a, 0, LI.t0(range) - 1), composerImpl, 2)
        val snapPosition = oh1.y
        val stateChanged = composerImpl.g(hourListState)
        var snapSlot = composerImpl.H()
        val empty = tM.a
        if (stateChanged || snapSlot === empty) {
            // The snap layout is rebuilt whenever the list state object changes, and the fling
            // behavior is derived from it.
            snapSlot = GZ0(hourListState, snapPosition)
            composerImpl.f0(snapSlot)
        }
        val flingBehavior = Ei2.e(snapSlot as Gi2, composerImpl)

        var selectedSlot = composerImpl.H()
        if (selectedSlot === empty) {
            // selectedHour is created from hours on the first pass only.
            selectedSlot = d.j(hours)
            composerImpl.f0(selectedSlot)
        }
        val selectedHour = selectedSlot as Kl1<*>

        val scrollInvalid = composerImpl.g(hourListState) or composerImpl.i(range)
        var scrollSlot = composerImpl.H()
        if (scrollInvalid || scrollSlot === empty) {
            // The effect gets the list state, range, callback and selectedHour, and is run keyed
            // on hourListState. It is rebuilt when the state or the range compares different.
            val scrollEffect = oi(hourListState, range, onHoursChanged, selectedHour, null)
            composerImpl.f0(scrollEffect)
            scrollSlot = scrollEffect
        }
        zT2.j(composerImpl, hourListState, scrollSlot as Function2<Any?, Any?, Any?>)

        val companion = Qi1.a
        // The box is 80 wide and 144 tall, with shape B32.c(8f) and a background2 background.
        val boxModifier = a.b(
            Ag.w(
                androidx.compose.foundation.layout.d.f(
                    androidx.compose.foundation.layout.d.r(companion, 80f), sliderHeight
                ),
                B32.c(8f)
            ),
            GZ.h(composerImpl, R.color.background2), tg.n
        )
        val boxPolicy = Kw.d(rj0.u, false)
        val boxKeyHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxMaterialized = CU1.M(composerImpl, boxModifier)
        val constructor = qM.b
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.i0()
        }
        N02.d(composerImpl, boxPolicy, qM.g)
        N02.d(composerImpl, boxLocals, qM.f)
        val setKeyHash = qM.j
        if (composerImpl.O || composerImpl.H() != boxKeyHash) {
            cC.t(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        N02.d(composerImpl, boxMaterialized, qM.d)

        val rowModifier = androidx.compose.foundation.layout.d.d(companion, 1.0f)
        val arrangement = Ei.h(0f, rj0.D)
        val verticalAlignment = rj0.H
        // The list content is padded by hourWidth (48).
        val contentPadding = androidx.compose.foundation.layout.a.a(0.0f, hourWidth, 1)
        val rangeChanged = composerImpl.i(range)
        var itemsSlot = composerImpl.H()
        if (rangeChanged || itemsSlot === empty) {
            // The item lambda captures range, label, hourWidth and selectedHour, but only a change
            // in range rebuilds it.
            itemsSlot = Yh(range, label, hourWidth, selectedHour)
            composerImpl.f0(itemsSlot)
        }
        zT2.m(
            rowModifier, hourListState, contentPadding, arrangement, verticalAlignment, flingBehavior,
            false, null, itemsSlot as Mt0, composerImpl, 221574, 392
        )
        composerImpl.p(true)
    } else {
        composerImpl.N()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d_2 = Zh(range, hours, onHoursChanged, label, changed)
    }
}

/**
 * onDismiss goes to T6.d, and the content Vh gets onConfirm together with the two counters.
 */
fun UsageLimitPicker(
    currentLimit: oD1,
    onDismiss: () -> Unit,
    onConfirm: Mt0,
    composer: uM,
    changed: Int
) {
    val composerImpl = composer as yM
    composerImpl.W(540597233)
    // onDismiss is not compared, so its bit comes only from changed. With AppUsageRow's 48 and
    // both compared arguments unchanged, (2 or 48 or 128) and 0x93 = 146, which leads to N.
    val dirty = (if (composerImpl.g(currentLimit)) 4 else 2) or
            changed or
            (if (composerImpl.i(onConfirm)) 256 else 128)
    if (composerImpl.K(dirty and 1, (dirty and 0x93) != 146)) {
        val empty = tM.a
        var hoursSlot = composerImpl.H()
        if (hoursSlot === empty) {
            // The hours and minutes counters are seeded from the first and second values of
            // currentLimit on the first pass only, read as Number and converted to Int.
            hoursSlot = d.g((currentLimit.a as Number).toInt())
            composerImpl.f0(hoursSlot)
        }
        val hours = hoursSlot as hl1
        var minutesSlot = composerImpl.H()
        if (minutesSlot === empty) {
            minutesSlot = d.g((currentLimit.b as Number).toInt())
            composerImpl.f0(minutesSlot)
        }
        val minutes = minutesSlot as hl1
        T6.d(
            onDismiss, null, null,
            VX.U(1034412791, composerImpl, Vh(onConfirm, hours, minutes, 0)),
            composerImpl, 3078, 6
        )
    } else {
        composerImpl.N()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The lambda gets the same three arguments and the original changed value.
        scope.d_2 = Vh(currentLimit, onDismiss, onConfirm, changed, 1)
    }
}
