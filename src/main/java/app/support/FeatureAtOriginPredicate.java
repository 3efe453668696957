package app.support;

import androidx.window.sidecar.SidecarDisplayFeature;
import kotlin.jvm.internal.Intrinsics;

/**
 * True when the display feature's bounds start at the left or the top edge.
 */
@ClassMetadata
final class FeatureAtOriginPredicate extends ArityLambda<Boolean> implements SingleArgFunction<SidecarDisplayFeature, Boolean> {
    public static final FeatureAtOriginPredicate INSTANCE = new FeatureAtOriginPredicate();

    public FeatureAtOriginPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(SidecarDisplayFeature it) {
        Intrinsics.checkNotNullParameter(it, "$this$require");
        // True when either edge is zero. For example, left 0 with top 400 passes, and only both
        // nonzero gives false.
        return it.getRect().left == 0 || it.getRect().top == 0;
    }

}
