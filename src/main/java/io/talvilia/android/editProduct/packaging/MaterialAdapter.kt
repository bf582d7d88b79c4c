/*
 * Shows packaging material choices in a RecyclerView, built from a flat list of DataItem entries
 * of four kinds, each tied to a view type constant and its own view holder. setContent swaps the
 * list and rebinds every row. On bind, each holder sets its expanded or collapsed state from the
 * item's isExpanded flag and hands the onMaterialSelected callback, which takes a slug string, to
 * listener objects on the header and cards. The plastic/metal group holder builds a three-column
 * grid with one card per PlasticType found in its materials, plus a full-width "no information"
 * card for the default material. The bag and cap holders show fixed cards and a sentence with a
 * clickable part that reports a fixed slug.
 */
package io.talvilia.android.editProduct.packaging

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Core.PlasticType
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import kotlin.math.ceil

/**
 * Takes the starting items and the callback that receives a material slug; the callback is passed
 * to every holder on each bind.
 */
class MaterialAdapter(_content: List<DataItem> = ArrayList(), private val onMaterialSelected: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list passed in is kept as given, not copied, and is replaced only through setContent.
     */
    private var content = _content

    /**
     * notifyDataSetChanged rebinds every visible row; items are not diffed by id.
     */
    fun setContent(value: List<DataItem>) {
        content = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = content.size

    /**
     * The when covers every subclass of the sealed DataItem, so it needs no else branch, and a new
     * subclass will not compile until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (content[position]) {
            is DataItem.MaterialGroup -> ITEM_VIEW_TYPE_GROUP
            is DataItem.Material -> ITEM_VIEW_TYPE_SINGLE
            is DataItem.MaterialPlasticBagGroup -> ITEM_VIEW_TYPE_GROUP_BAG
            is DataItem.MaterialMetalCapGroup -> ITEM_VIEW_TYPE_GROUP_CAP
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must stay paired with getItemViewType, because onBindViewHolder casts the item at each
        // position to the type its holder expects; an unmapped constant throws ClassCastException.
        return when (viewType) {
            ITEM_VIEW_TYPE_GROUP -> MaterialGroupViewHolder.create(parent)
            ITEM_VIEW_TYPE_SINGLE -> MaterialViewHolder.create(parent)
            ITEM_VIEW_TYPE_GROUP_BAG -> MaterialGroupBagViewHolder.create(parent)
            ITEM_VIEW_TYPE_GROUP_CAP -> MaterialGroupCapViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type fall through and are left unbound.
        when (holder) {
            is MaterialGroupViewHolder -> holder.bind(content[position] as DataItem.MaterialGroup, this, onMaterialSelected)
            is MaterialGroupBagViewHolder -> holder.bind(content[position] as DataItem.MaterialPlasticBagGroup, this, onMaterialSelected)
            is MaterialGroupCapViewHolder -> holder.bind(content[position] as DataItem.MaterialMetalCapGroup, this, onMaterialSelected)
            is MaterialViewHolder -> holder.bind(content[position] as DataItem.Material, onMaterialSelected)
        }
    }

    /**
     * Holder for a single material row, showing its label.
     */
    class MaterialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itemText: TextView = itemView.findViewById(R.id.item_text)

        fun bind(materialItem: DataItem.Material, onMaterialSelected: (String) -> Unit) {
            itemText.text = materialItem.label
            // A new listener is set on every bind, replacing the one left by whatever item this
            // recycled view showed before.
            itemView.setOnClickListener(MaterialViewHolderClickListener(onMaterialSelected, materialItem))
        }

        companion object {
            fun create(parent: ViewGroup): MaterialViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.material_item, parent, false)
                return MaterialViewHolder(view)
            }
        }
    }

    class MaterialGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Builds one grid card for every material that shares a PlasticType; the label joins their
         * names with " / ", so materials "A" and "other-plastic" become "A / " followed by the
         * localized others string. The listener receives the materials, the callback, this holder
         * and the card itself.
         */
        private fun createGroupCard(inflater: LayoutInflater, @DrawableRes iconRes: Int, materials: List<Material>, onMaterialSelected: (String) -> Unit): View {
            // Inflated against materialList for its layout params but not attached; updateGrid
            // sets its own grid params and adds it.
            return inflater.inflate(R.layout.material_grid_item, materialList, false).apply {
                // Get the name of the material, translated if necessary
                val name = materials.joinToString(separator = " / ") { material ->
                    if (material.slug == "other-plastic") itemView.context.getString(R.string.edit_product_category_others) else material.name
                }
                findViewById<TextView>(R.id.name).text = name
                findViewById<ImageView>(R.id.icon).setImageResource(iconRes)
                setOnClickListener(MaterialGroupViewHolderClickListener(materials, onMaterialSelected, this@MaterialGroupViewHolder, this))
            }
        }

        /**
         * Builds the "no information" card for the given row; clicking it passes the group's
         * default material to MaterialClickListener.
         */
        private fun createEmptyCard(inflater: LayoutInflater, material: Material, onMaterialSelected: (String) -> Unit, row: Int): View {
            return inflater.inflate(R.layout.material_grid_item, materialList, false).apply {
                findViewById<TextView>(R.id.name).setText(R.string.no_information)
                findViewById<View>(R.id.icon).visibility = View.GONE
                setOnClickListener(MaterialClickListener(onMaterialSelected, material))

                // Width 0 with column weight 3 across all three columns stretches the card over
                // the full row.
                layoutParams = GridLayout.LayoutParams().apply {
                    width = 0
                    columnSpec = GridLayout.spec(0, 3, GridLayout.FILL, 3f)
                    rowSpec = GridLayout.spec(row)
                    // The dpToPx result is used as an equal margin on every side, matching the
                    // grid cards.
                    with(Tools.dpToPx(8, itemView.context)) {
                        setMargins(this, this, this, this)
                    }
                }
            }
        }

        /**
         * Lists the materials in a popup; each item id is its index in materials, which the menu
         * listener receives along with the list.
         */
        fun showMaterialMenu(materials: List<Material>, onMaterialSelected: (String) -> Unit, view: View) {
            // The constructor taking gravity and styles needs API 22; older devices get the
            // default popup anchored to the view.
            val popupMenu = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                PopupMenu(itemView.context, view, Gravity.END, R.style.PopupMenu, R.style.PopupMenu)
            } else {
                PopupMenu(itemView.context, view)
            }
            popupMenu.apply {
                materials.forEachIndexed { index, material ->
                    menu.add(Menu.NONE, index, Menu.NONE, if (material.slug == "other-plastic") itemView.context.getString(R.string.edit_product_category_others) else material.name)
                }
                show()
                setOnMenuItemClickListener(MaterialGroupMenuItemClickListener(onMaterialSelected, materials))
            }
        }

        /**
         * Group NONE gets empty title and description. The grid is rebuilt on every bind, even
         * while the content is hidden.
         */
        fun bind(materialGroup: DataItem.MaterialGroup, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, onMaterialSelected: (String) -> Unit) {
            content.visibility = if (materialGroup.isExpanded) View.VISIBLE else View.GONE
            expandImage.rotateArrow(materialGroup.isExpanded)
            itemText.text = when (materialGroup.group) {
                Group.PLASTIC -> itemView.context.getString(R.string.material_plastic)
                Group.METAL -> itemView.context.getString(R.string.material_metal)
                else -> ""
            }
            description.text = when (materialGroup.group) {
                Group.PLASTIC -> itemView.context.getString(R.string.material_plastic_description)
                Group.METAL -> itemView.context.getString(R.string.material_metal_description)
                else -> ""
            }

            // isExpanded is a var on the item itself and is read again on every bind.
            header.setOnClickListener(MaterialGroupClickListener(materialGroup, adapter, this))

            updateGrid(materialGroup, onMaterialSelected)
        }

        // Used to display a +/- or expend/collapse icon next to a "material_group"
        private val expandImage: ImageView = itemView.findViewById(R.id.expand_image)
        private val header: ConstraintLayout = itemView.findViewById(R.id.header)
        private val content: LinearLayout = itemView.findViewById(R.id.content)

        // Displays the name of the group ("Plastics/metals")
        private val itemText: TextView = itemView.findViewById(R.id.item_text)

        // Displays the description of the group ("Plastics/metals")
        private val description: TextView = itemView.findViewById(R.id.description)

        /**
         * Cleared and refilled by each updateGrid call.
         */
        private val materialList: GridLayout = itemView.findViewById(R.id.material_list)

        @SuppressLint("NewApi")
        fun updateGrid(materialGroup: DataItem.MaterialGroup, onMaterialSelected: (String) -> Unit) {
            // Without clearing, a recycled holder would keep the cards from its earlier bind.
            materialList.removeAllViews()
            // Inflate and add items
            val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Each material is ranked by the index of its slug in the codes of every PlasticType
            // concatenated in enum order; a slug with no match gets -1 and sorts first. The sorted
            // list is then grouped by PlasticType, ordered by enum ordinal, and any group whose
            // slug maps to no type is dropped.
            val list = materialGroup.list.sortedBy { material ->
                // Order based on the PlasticType enum order
                val types = ArrayList<String>().apply {
                    PlasticType.values().forEach { type ->
                        addAll(type.codes)
                    }
                }
                return@sortedBy types.indexOf(material.slug)
            }.groupBy { PlasticType.findBySlug(it.slug) }.toSortedMap(compareBy { it?.ordinal }).filterKeys { it != null }

            // One row per three types, rounded up. For example, 4 types give 2 rows and 6 cells,
            // so cells 4 and 5 become Space fillers that keep the three columns even. With 0 types
            // there are no cells at all.
            val rows: Int = ceil(list.size / 3.0).toInt()
            val columns = 3
            val n = rows * columns

            for (i in 0 until n) {
                // Cell i takes the i-th type in ordinal order; cells past the last type get null
                // and become Space.
                val type = if (i < list.size) list.keys.toTypedArray()[i] else null
                val materialsForType = list[type]
                val view = if (type != null && materialsForType != null) {
                    createGroupCard(inflater, type.iconRes, materialsForType, onMaterialSelected)
                } else {
                    Space(materialList.context)
                }

                // Cell i goes to column i % 3 and row i / 3, so i = 4 lands in row 1, column 1.
                // Width 0 with weight 1 shares the width equally among the three columns.
                view.layoutParams = GridLayout.LayoutParams().apply {
                    width = 0
                    columnSpec = GridLayout.spec(i % columns, GridLayout.FILL, 1F)
                    rowSpec = GridLayout.spec(i / columns, GridLayout.FILL, 1F)
                    with(Tools.dpToPx(8, itemView.context)) {
                        setMargins(this, this, this, this)
                    }
                }

                materialList.addView(view)
            }

            // The empty card is added only when the group's list holds a material whose slug
            // equals defaultMaterialSlug. Row index rows places it just below the last grid row,
            // or in row 0 when the grid is empty.
            materialGroup.list.firstOrNull { it.slug == materialGroup.defaultMaterialSlug }?.let {
                val emptyView = createEmptyCard(inflater, it, onMaterialSelected, rows)
                materialList.addView(emptyView)
            }
        }

        companion object {
            fun create(parent: ViewGroup): MaterialGroupViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.material_group_item, parent, false)
                return MaterialGroupViewHolder(view)
            }
        }
    }

    /**
     * Holder for the metal cap group, with fixed aluminium and steel cards and a sentence with a
     * clickable part.
     */
    class MaterialGroupCapViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            materialMetalCapGroup: DataItem.MaterialMetalCapGroup,
            adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
            onMaterialSelected: (String) -> Unit
        ) {
            content.visibility = if (materialMetalCapGroup.isExpanded) View.VISIBLE else View.GONE
            expandImage.rotateArrow(materialMetalCapGroup.isExpanded)

            header.setOnClickListener(MaterialMetalCapGroupClickListener(materialMetalCapGroup, adapter, this))
            // Both card listeners get only the callback, so the slug each one reports is decided
            // in those classes.
            cardAluminium.setOnClickListener(MaterialGroupCapClickListener(onMaterialSelected))
            cardSteel.setOnClickListener(MaterialGroupCapActionClickListener(onMaterialSelected))



            // Get the index of the ignore_material string position
            val ignoreMessageSpanish: String = itemView.context.getString(R.string.material_ignore_question_full)
            // The clickable part is located by searching for the second string inside the full
            // sentence.
            val spannable: Spannable = SpannableString.valueOf(ignoreMessageSpanish)

            val ignoreActionSpanish: String = itemView.context.getString(R.string.material_ignore_question_clickable)
            // Runs from the match start to start plus length. A 6-character match at index 10
            // gives 10..16, and as an exclusive end 16 covers exactly characters 10 to 15.
            val underlineRange: IntRange = spannable.indexOf(ignoreActionSpanish) .let { IntRange(it,  it + ignoreActionSpanish.length ) }

            // Define click listener
            val clickableSpan = object : ClickableSpan() {
                // Tapping the clickable text reports the fixed slug "aluminium".
                override fun onClick(view: View) {
                    onMaterialSelected.invoke("aluminium")
                }
                // The base call applies the link colour; only the underline is then removed.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false // Set to false for removing underline
                }
            }

            spannable.setSpan(clickableSpan, underlineRange.first, underlineRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // To make it clickable in mobile devices.
            ignoreTxt.movementMethod = LinkMovementMethod()
            // The span gets taps only because of the LinkMovementMethod set just above.
            ignoreTxt.text = spannable
        }

        // Used to display a +/- or expend/collapse icon next to a "material_group"
        private val expandImage: ImageView = itemView.findViewById(R.id.expand_image)
        private val header: ConstraintLayout = itemView.findViewById(R.id.header)
        private val content: LinearLayout = itemView.findViewById(R.id.content)
        private val cardAluminium: CardView = itemView.findViewById(R.id.card_aluminium)
        private val cardSteel: CardView = itemView.findViewById(R.id.card_steel)
        private val ignoreTxt: TextView = itemView.findViewById(R.id.ignore_txt)

        companion object {
            fun create(parent: ViewGroup): MaterialGroupCapViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.material_group_cap_item, parent, false)
                return MaterialGroupCapViewHolder(view)
            }
        }
    }

    /**
     * Works like the cap holder, but with the not-specified and cardPeld cards.
     */
    class MaterialGroupBagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            materialPlasticBagGroup: DataItem.MaterialPlasticBagGroup,
            adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
            onMaterialSelected: (String) -> Unit
        ) {
            content.visibility = if (materialPlasticBagGroup.isExpanded) View.VISIBLE else View.GONE
            expandImage.rotateArrow(materialPlasticBagGroup.isExpanded)

            header.setOnClickListener(MaterialPlasticBagGroupClickListener(materialPlasticBagGroup, adapter, this))
            cardNotSpecified.setOnClickListener(MaterialGroupBagClickListener(onMaterialSelected))
            cardPeld.setOnClickListener(MaterialGroupBagActionClickListener(onMaterialSelected))



            // Get the index of the ignore_material string position
            val ignoreMessageSpanish: String = itemView.context.getString(R.string.material_ignore_question_full)
            val spannable: Spannable = SpannableString.valueOf(ignoreMessageSpanish)

            val ignoreActionSpanish: String = itemView.context.getString(R.string.material_ignore_question_clickable)
            val underlineRange: IntRange = spannable.indexOf(ignoreActionSpanish) .let { IntRange(it,  it + ignoreActionSpanish.length ) }

            // Define click listener
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Tapping the clickable text reports the fixed slug "not-specified-plastic".
                    onMaterialSelected.invoke("not-specified-plastic")
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false // Set to false for removing underline
                }
            }

            spannable.setSpan(clickableSpan, underlineRange.first, underlineRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // To make it clickable in mobile devices.
            ignoreTxt.movementMethod = LinkMovementMethod()
            ignoreTxt.text = spannable
        }

        // Used to display a +/- or expend/collapse icon next to a "material_group"
        private val expandImage: ImageView = itemView.findViewById(R.id.expand_image)
        private val header: ConstraintLayout = itemView.findViewById(R.id.header)
        private val content: LinearLayout = itemView.findViewById(R.id.content)
        private val cardNotSpecified: CardView = itemView.findViewById(R.id.card_not_specified)
        private val cardPeld: CardView = itemView.findViewById(R.id.card_peld)
        private val ignoreTxt: TextView = itemView.findViewById(R.id.ignore_txt)

        companion object {
            fun create(parent: ViewGroup): MaterialGroupBagViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.material_group_bag_item, parent, false)
                return MaterialGroupBagViewHolder(view)
            }
        }
    }

    /**
     * The slug is what the grid sorts on, maps to a PlasticType, matches against the default and
     * checks for "other-plastic"; name is the text shown.
     */
    data class Material(
        val name: String,
        val slug: String
    )

    /**
     * Chooses the group's title and description; NONE shows empty text.
     */
    enum class Group {
        PLASTIC,
        METAL,
        NONE
    }

    /**
     * The sealed class for the items this RecyclerView handles.
     */
    sealed class DataItem {

        /**
         * The id comes from the group name, so two items with the same Group share an id.
         * isExpanded is mutable and is part of data-class equality.
         */
        data class MaterialGroup(
            val group: Group,
            val list: List<MaterialAdapter.Material>,
            val defaultMaterialSlug: String,
            var isExpanded: Boolean
        ) : DataItem() {
            override val id: String = group.name
        }

        /**
         * The id is the label, so two rows with the same label share an id.
         */
        data class Material(val label: String, val material: MaterialAdapter.Material) : DataItem() {
            override val id: String = label
        }

        /**
         * One fixed id, so only one instance of this group is expected; isExpanded survives
         * rebinds as long as the same instance stays in content.
         */
        data class MaterialPlasticBagGroup(
            var isExpanded: Boolean = false
        ) : DataItem() {
            override val id: String = "MaterialBagGroup"
        }

        data class MaterialMetalCapGroup(
            var isExpanded: Boolean = false
        ) : DataItem() {
            override val id: String = "MaterialMetalCapGroup"
        }

        /**
         * Each subclass overrides it; the bag and cap groups use fixed strings.
         */
        abstract val id: Any // A unique ID of the item
    }

    /**
     * These values must stay distinct, since onCreateViewHolder picks the holder by them alone.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_GROUP = 0
        private const val ITEM_VIEW_TYPE_SINGLE = 1
        private const val ITEM_VIEW_TYPE_GROUP_BAG = 2
        private const val ITEM_VIEW_TYPE_GROUP_CAP = 3
    }


}
