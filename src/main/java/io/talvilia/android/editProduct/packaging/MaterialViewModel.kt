/*
 * Turns a packaging format's compatible materials into the flat list of rows the material picker
 * adapter shows. getItems looks the format up by slug in the repository inside a liveData builder
 * and maps the emitted format through convertAdaptorItems. That method sorts materials into
 * plastic, metal or ungrouped buckets, then emits a single row, a dedicated group row or a generic
 * group row for each bucket. The final sort compares Booleans, where false comes first, and puts
 * null labels before text, so a metal cap group row lands ahead of labelled material rows.
 */
package io.talvilia.android.editProduct.packaging

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import io.talvilia.android.Core.realm.PackagingFormat
import io.talvilia.android.Core.realm.PackagingMaterial
import io.talvilia.android.R
import app.presentation.ReferenceDataRepository

class MaterialViewModel(val environmentRepository: ReferenceDataRepository) : ViewModel() {

    /**
     * A null format, such as an unknown slug from getItems, gives an empty list rather than an
     * error.
     */
    fun convertAdaptorItems(context: Context, packagingFormat: PackagingFormat?): List<MaterialAdapter.DataItem> {
        if (packagingFormat == null) return emptyList()

        val compatibleMaterials = packagingFormat.compatibleMaterials

        // Group materials by group
        val groups = mutableMapOf<MaterialAdapter.Group, MutableList<PackagingMaterial>>()
        compatibleMaterials.forEach {
            // isPlastic is checked first, so a slug that both checks accept is filed as PLASTIC.
            val group = when {
                ReferenceDataRepository.isPlastic(it.slug) -> MaterialAdapter.Group.PLASTIC
                ReferenceDataRepository.isMetal(it.slug) -> MaterialAdapter.Group.METAL
                else -> MaterialAdapter.Group.NONE
            }
            // getOrPut creates a bucket only when its first material arrives, so empty groups
            // never produce a row.
            groups.getOrPut(group) { mutableListOf() }.add(it)
        }

        // Build list of data items for adapter
        val updatedItems = mutableListOf<MaterialAdapter.DataItem>()
        // Each branch of the when yields a list of rows, which the trailing also appends to
        // updatedItems.
        groups.entries.forEach { (group, materials) ->
            when (group) {
                MaterialAdapter.Group.PLASTIC -> {
                    // Only one plastic material: show it as a single item labelled "Plastic"
                    val item = if (materials.size == 1) {
                        // The label comes from a string resource rather than the material's own
                        // name, which is the only use of context here.
                        listOf(MaterialAdapter.DataItem.Material(
                                label = context.getString(R.string.material_plastic),
                                material = MaterialAdapter.Material(
                                        name = materials.first().name,
                                        slug = materials.first().slug
                                )
                        ))
                    }
                    // For plastic bags, use the dedicated plastic bag group item
                    else if (packagingFormat.slug == "sachet") {
                        // The row is expanded only when plastic is the only bucket. For example,
                        // plastics alone give true, but plastics plus one metal give false.
                        listOf(
                                MaterialAdapter.DataItem.MaterialPlasticBagGroup(
                                        isExpanded = groups.keys.size == 1
                                )
                        )
                    }
                    // Otherwise display group item
                    else {
                        // The group row carries every plastic material, with a fixed default slug
                        // for when none is picked.
                        listOf(MaterialAdapter.DataItem.MaterialGroup(
                                group = group,
                                isExpanded = groups.keys.size == 1,
                                list = materials.map { MaterialAdapter.Material(it.name, it.slug) },
                                defaultMaterialSlug = "not-specified-plastic"
                        ))
                    }

                    // The chosen single-element list is the branch's value.
                    item
                }
                MaterialAdapter.Group.METAL -> {
                    // Don't display material group (only one choice)
                    val item = if (materials.size == 1) {
                        // Unlike the plastic case, a lone metal is labelled with its own name.
                        listOf(MaterialAdapter.DataItem.Material(
                                label = materials.first().name,
                                material = MaterialAdapter.Material(
                                        name = materials.first().name,
                                        slug = materials.first().slug
                                )
                        ))
                    }
                    // For metal caps, use the dedicated metal cap group item
                    else if (packagingFormat.slug == "cap") {
                        listOf(
                                MaterialAdapter.DataItem.MaterialMetalCapGroup(isExpanded = groups.keys.size == 1)
                        )
                    }
                    // Otherwise display group item
                    else {
                        // For example, a "tin-can" format defaults to "steel", and any other
                        // non-cap format defaults to "aluminium".
                        listOf(MaterialAdapter.DataItem.MaterialGroup(
                                group = group,
                                isExpanded = groups.keys.size == 1,
                                list = materials.map { MaterialAdapter.Material(it.name, it.slug) },
                                defaultMaterialSlug = if (packagingFormat.slug == "tin-can") "steel" else "aluminium"
                        ))
                    }
                    item
                }
                MaterialAdapter.Group.NONE -> {
                    // Each ungrouped material gets its own row, labelled with its name.
                    materials.map {
                        MaterialAdapter.DataItem.Material(
                                label = it.name,
                                material = MaterialAdapter.Material(it.name, it.slug)
                        )
                    }
                }
            }.also { updatedItems.addAll(it) }
        }

        // Sort order: plastic group, plastic bag group, metal group, then "other" last, then by label
        return updatedItems.sortedWith(compareBy(
                { (it as? MaterialAdapter.DataItem.MaterialGroup)?.group != MaterialAdapter.Group.PLASTIC },
                { it !is MaterialAdapter.DataItem.MaterialPlasticBagGroup },
                { (it as? MaterialAdapter.DataItem.MaterialGroup)?.group != MaterialAdapter.Group.METAL },
                { (it as? MaterialAdapter.DataItem.Material)?.material?.slug == "other" },
                { (it as? MaterialAdapter.DataItem.Material)?.label }
        ))
    }

    /**
     * Each call builds a new LiveData, so the repository lookup runs again for every caller that
     * observes it.
     */
    fun getItems(context: Context, formatSlug: String?): LiveData<List<MaterialAdapter.DataItem>> {
        return liveData {
            // A single value is emitted once the builder starts.
            emit(environmentRepository.findPackagingFormat(formatSlug))
        }.map { convertAdaptorItems(context, it) }
    }
}
