/*
 * Shows transport details for one region: country name and flag, an optional map image, one bar
 * per transport mode with a positive share, a sentence on the dominant mode, and the region's
 * environmental index score with a colored badge and a label. The region code travels in the
 * fragment arguments and is read back in onCreateView, where all data comes from
 * environmentRepository. Each transport row is an inflated item view bound by
 * TransportFragmentItemHolder, which waits for its parent's first measured layout and then
 * animates the bar width from 1 up to that share of the parent width. The optional callback runs
 * when the view is created, before the base class handling.
 */
package io.talvilia.android.ProductDetails

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import io.talvilia.android.ProductDetails.EcoFeatures.Origin
import io.talvilia.android.R
import io.talvilia.android.Tools.CountryFlags
import io.talvilia.android.Tools.RoundedCornersTransformation
import io.talvilia.android.Tools.Tools
import java.util.Locale
import kotlin.math.roundToInt
import app.presentation.ReferenceDataRepository

/**
 * regionCode is copied into the arguments only when given; reading region without a "region"
 * argument throws.
 */
class TransportFragment(regionCode: String? = null, private val viewCreatedCallback: ViewCreatedCallback? = null) : ProductDetailsBaseFragment() {

    // The region is kept in the arguments, so a fragment the system recreates through the
    // no-argument constructor shows the same region.
    private val region: String
        get() = requireArguments().getString("region")!!

    init {
        if (regionCode != null) arguments = Bundle().apply { putString("region", regionCode) }
    }

    /**
     * value is used as a fraction: bind shows it times 100 as a percentage, and the bar width is
     * the parent width times value; icon, name and progressDrawable are resource ids.
     */
    data class TransportData(val value: Double, val icon: Int, val name: Int, val progressDrawable: Int)
    class TransportFragmentItemHolder(val itemView: View) {
        private val icon: ImageView = itemView.findViewById(R.id.icon)

        private val transportName: TextView = itemView.findViewById(R.id.transport_name)
        private val progressValue: TextView = itemView.findViewById(R.id.progress_value)
        private val progress: ImageView = itemView.findViewById(R.id.progress)


        /**
         * Runs on every layout of the bar's parent until that parent has a non-zero width, then
         * animates once over 350 ms and removes its own listener. Example: a parent width of 400
         * px and a value of 0.35 give a target width of 140 px.
         */
        private fun animateProgressOnLayout(
            data: TransportData,
            listener: View.OnLayoutChangeListener?,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {

            // Animates once the parent has been measured, then stops listening
            if ((progress.parent as View).width > 0) {
                val width = ((progress.parent as View).width * data.value).roundToInt()
                ValueAnimator.ofInt(1, width).apply {
                    // Animation frames reach this holder through AnimatorUpdateForwarder, which is
                    // given the holder.
                    addUpdateListener(AnimatorUpdateForwarder(this@TransportFragmentItemHolder))
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 350
                    start()

                }
                (progress.parent as View).removeOnLayoutChangeListener(listener)
                // The target width is also written immediately, so the bar has its final size even
                // before the animator's later frames overwrite it.
                progress.layoutParams.width = width
                progress.requestLayout()
            }
        }

        /**
         * Writes the animator's current Int into the existing layout params; requestLayout is
         * needed because changing the params in place does not by itself trigger a new layout.
         */
        private fun updateProgressWidth(animation: ValueAnimator) {
            progress.layoutParams.apply {
                width = animation.animatedValue as Int
            }
            progress.requestLayout()
        }

        companion object {
            /**
             * Static entry point so code outside the holder can route an animator frame to the
             * private updateProgressWidth.
             */
            @JvmStatic
            fun handleAnimationUpdate(holder: TransportFragmentItemHolder, animation: ValueAnimator) = holder.updateProgressWidth(animation)
        }

        fun bind(transportData: TransportData) {
            icon.setImageResource(transportData.icon)
            transportName.setText(transportData.name)
            // Example: a value of 0.347 becomes 34.7, which rounds to 35%.
            progressValue.text = "${(transportData.value*100).roundToInt()}%"
            progress.setImageResource(transportData.progressDrawable)


            // The listener is declared as a nullable var first so the lambda can refer to itself
            // and pass itself on for removal.
            var listener: View.OnLayoutChangeListener? = null
            listener = View.OnLayoutChangeListener {
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int ->
                animateProgressOnLayout(transportData, listener, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
            (progress.parent as View).addOnLayoutChangeListener(listener)

        }


    }

    /**
     * Must be assigned before onCreateView runs; reading this lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var environmentRepository: ReferenceDataRepository

    interface ViewCreatedCallback {
        fun run()
    }

    /**
     * Maps a rounded score to a label string. Scores outside 0..100 give null, and the description
     * text is then left unchanged. Example: 75 gives the good label and 45 the poor label.
     */
    private fun getEpiLabelRes(score: Int): Int? {
        return when(score) {
            in 80..100 -> R.string.country_epi_excellent
            in 70..79 -> R.string.country_epi_good
            in 50..69 -> R.string.country_epi_opaque
            in 41..49 -> R.string.country_epi_poor
            in 0..40 -> R.string.country_epi_bad
            else -> null
        }
    }
    /**
     * Uses even 20-point bands, unlike the label bands. A score of 75 gets both the good label and
     * the good badge, but 65 gets the opaque label with the good badge; anything outside 0..100
     * gets the unknown badge.
     */
    private fun getEpiRoundDrawable(score: Int): Int {
        return when(score) {
            in 81..100 -> R.drawable.round_excellent
            in 61..80 -> R.drawable.round_good
            in 41..60 -> R.drawable.round_opaque
            in 21..40 -> R.drawable.round_poor
            in 0..20 -> R.drawable.round_bad
            else -> R.drawable.round_unknown
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.env_transport_detail_view, container, false)
        val countryName = Origin.getCountryName(rootView.context, region)
        rootView.findViewById<TextView>(R.id.country_title).text = countryName
        CountryFlags.getCountryFlag(region)?.let { flag ->
            rootView.findViewById<TextView>(R.id.country_title_flag).text = flag
        }

        val transportContainer = rootView.findViewById<LinearLayout>(R.id.transport_list_container)
        // The container is cleared before rows are added, so only rows for this region appear.
        transportContainer.removeAllViews()
        // With no transport data for the region, the map, the rows and the description all keep
        // their layout defaults.
        val transport = environmentRepository.findTransport(region)
        transport?.let {

            val list = mutableListOf<TransportData>()

            val mapDrawableView = rootView.findViewById<ImageView>(R.id.map_image)

            // Collapses the map image
            val hideImage = {
                with(mapDrawableView.layoutParams as ConstraintLayout.LayoutParams) {
                    // Zeroes the margin and height on the existing params, then hands the view and
                    // those params to ImageLayoutRunnable, posted 200 ms later.
                    topMargin = 0
                    height = 0
                    mapDrawableView.postDelayed(ImageLayoutRunnable(mapDrawableView, this), 200)
                }
            }
            // Map image is hidden for these regions
            if (arrayOf("FR", "EU", "UM", "TL").contains(transport.countryIsoCode)) {
                hideImage()
            } else {
                transport.mapImageUrl?.let {
                    // The height is derived from the container width, less 16 dp on each side,
                    // divided by 2.01. Example: a 1080 px container with 16 dp = 48 px gives (1080
                    // - 96) / 2.01 ≈ 489 px.
                    val imageWidth = ((container?.width ?: 0) - (Tools.dpToPx(16, rootView.context) * 2)) / 2.01f
                    // Image ratio is 2.01
                    mapDrawableView.layoutParams.height = imageWidth.toInt()
                    val creator = Picasso.get().load(it)
                        creator.transform(
                            RoundedCornersTransformation(
                                Tools.dpToPx(8, rootView.context).toFloat(),
                                Tools.dpToPx(1, rootView.context).toFloat()
                            ))
                        .into(mapDrawableView, object : Callback {
                            override fun onSuccess() {
                            }

                            override fun onError(e: Exception) {
                                // A failed load collapses the map image in the same way as for the
                                // listed regions.
                                hideImage()

                            }

                        })
                }
            }

            // Only modes with a positive share get a row.
            if (it.rail > 0) {
                list += TransportData(it.rail, R.mipmap.ic_train, R.string.transport_train, R.drawable.rounded_bounds_progress_dark_green)
            }
            if (it.sea > 0) {
                list += TransportData(
                    it.sea,
                    R.mipmap.ic_boat,
                    R.string.transport_boat,
                    R.drawable.rounded_bounds_progress_blue
                )
            }
            if (it.road > 0) {
                list += TransportData(
                    it.road,
                    R.mipmap.ic_truck,
                    R.string.transport_truck,
                    R.drawable.rounded_bounds_progress_red
                )
            }
            // Rows are added in order of share, largest first.
            list.sortedByDescending { it.value }.forEach {
                val itemView = inflater.inflate(R.layout.env_transport_details_item, container, false)
                val holder = TransportFragmentItemHolder(itemView)
                holder.bind(it)
                transportContainer.addView(holder.itemView)
            }

            // Road gets the truck sentence only when its share is strictly larger than both other
            // shares; ties fall through. A sea share of exactly 1.0 selects the boat-only
            // sentence, and every other mix hides the description.
            rootView.findViewById<TextView>(R.id.transport_description)?.let { transportDescription ->
                if (it.road > it.rail && it.road > it.sea) {
                    transportDescription.visibility = View.VISIBLE
                    transportDescription.setText(R.string.transport_desc_truck)
                } else if (it.sea == 1.0) {
                    // Only boat transport
                    transportDescription.visibility = View.VISIBLE
                    transportDescription.setText(R.string.transport_desc_exclusively_boat)
                } else {
                    transportDescription.visibility = View.GONE
                }
            }

        }

        // The score is rounded separately for each use. Example: 79.6 rounds to 80, which gives
        // the excellent label but the good badge.
        environmentRepository.findEnvironmentalIndex(region)?.let { result ->
            rootView.findViewById<TextView>(R.id.epi_grade)?.let { epiGrade ->
                epiGrade.text = result.score?.roundToInt().toString()
            }
            rootView.findViewById<ImageView>(R.id.country_epi_grade_round)?.let { epiGrade ->
                val drawable = getEpiRoundDrawable(result.score.roundToInt())
                epiGrade.setImageResource(drawable)
            }

            val epiLabel = getEpiLabelRes(result.score.roundToInt())
            if (epiLabel != null) {
                rootView.findViewById<TextView>(R.id.country_epi_desc)?.let { epiDesc ->
                    epiDesc.setText(epiLabel)
                }
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback runs before the base class's onViewCreated.
        this.viewCreatedCallback?.run()
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun applyLayoutParamsBridge(image: ImageView, layoutParams: ConstraintLayout.LayoutParams) {
            image.layoutParams = layoutParams
        }
    }

}
