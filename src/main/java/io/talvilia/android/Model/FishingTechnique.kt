/*
 * Lists the fishing techniques a product can declare, pairing each one's slug string with an
 * Android string resource id for its display title. The title is a resource id, not text, so it
 * must be resolved through a Context before it is shown; lookups by slug need the exact hyphenated
 * form given here.
 */
package io.talvilia.android.Model

import io.talvilia.android.R

enum class FishingTechnique constructor(val slug: String, val title: Int) {
    OnFoot("on-foot-fishing", R.string.fishing_technique_on_foot_fishing),

    Rod("rod-fishery", R.string.fishing_technique_rod_fishery),

    Trap("trap-fishery", R.string.fishing_technique_on_trap_fishery),

    Trawl("trawl-fishery", R.string.fishing_technique_trawl_fisher),

    Dragging("dragging", R.string.fishing_technique_dragging),

    Net("net-fishery", R.string.fishing_technique_net_fishery),

    Angling("angling", R.string.fishing_technique_angling),

    Longline("longline-fishery", R.string.fishing_technique_longline_fishery),

    Seine("seine-fishery", R.string.fishing_technique_seine_fishery)
}
