/*
 * Shows an image fit into the view and lets the user drag a four-corner crop outline over it, then
 * maps that outline back into bitmap pixels. The touch listener set up in init records per-corner
 * offsets on touch-down. On each move it shifts one corner or one whole edge, keeping points
 * inside paddedArea, and on release it reorders the corners; each such change invalidates the view
 * so onDraw repaints the outline through ObjectGraphic and Quad. paddedArea and the magnifier
 * depend on the current bitmap and view size, so they are rebuilt in setImageBitmap and
 * loadFromFile, and paddedArea is also built lazily in onDraw. rotate turns and rescales the view,
 * and cropBitmap reverses the fit-centre mapping to produce the cropped bitmap.
 */
package io.talvilia.android.editProduct.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.Vector2D
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Holds the crop state in view coordinates: box.quad is the outline, paddedArea bounds where
 * dragged points may go, and cropRotation is the total turn applied by rotate.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface CropChangedListener {
        fun onCropChanged();
    }

    /**
     * Notified after every move event that drags a corner or edge, even when clamping left the
     * points where they were.
     */
    var cropChangedListener: CropChangedListener? = null

    /**
     * Only controls whether onDraw paints the box; the touch listener still moves the quad while
     * this is false.
     */
    var boxVisible: Boolean = false
    /**
     * Its quad stays null until setBoxBounds is called or the first visible draw creates a default
     * 100 to 300 square.
     */
    var box: ObjectGraphic? = null

    /**
     * Rectangle, in view coordinates, of the displayed image inset by a padding; null means no
     * limit, so isWithinPaddedX and isWithinPaddedY accept any value.
     */
    var paddedArea: RectF? = null

    /**
     * Cumulative degrees added by rotate in steps of 90 and never wrapped (0, 90, 180, 270, 360
     * and so on); computeFitScale only looks at its remainder modulo 180.
     */
    var cropRotation: Float = 0f
        private set

    init {
        // create an object graphic
        box = ObjectGraphic(context);

        // One listener instance keeps the gesture state across events; at most one corner or edge
        // is dragged per gesture, and a corner wins when both are hit.
        setOnTouchListener(object : View.OnTouchListener {
            // None means nothing is being dragged; both targets are reset to None on up or cancel.
            var draggingCorner: ObjectGraphic.BoxCorner = ObjectGraphic.BoxCorner.None
            var draggingEdge: ObjectGraphic.BoxEdge = ObjectGraphic.BoxEdge.None
            // Offsets from the touch-down point to each corner, so a dragged point keeps its
            // distance from the finger instead of jumping to it. Example: corner at (100,100) and
            // finger down at (110,95) give (-10,5); moving the finger to (150,140) puts the corner
            // at (140,145).
            var delta: Quad = Quad()

            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                val quad = this@CropImageView.box?.quad ?: return false
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Refreshes viewCoords with the view's on-screen position at the start of
                        // every gesture.
                        this@CropImageView.getLocationOnScreen(this@CropImageView.viewCoords)

                        // cornerAt and edgeAt return null when nothing is within reach, so the
                        // current value is kept; after an up or cancel that value is None, so a
                        // miss means no drag.
                        draggingCorner = this@CropImageView.cornerAt(this@CropImageView.box?.quad, event.x, event.y) ?: this.draggingCorner
                        draggingEdge = this@CropImageView.edgeAt(this@CropImageView.box?.quad, event.x, event.y)
                            ?: this.draggingEdge

                        // Offsets are recomputed at every touch-down from the quad as it is now,
                        // for all four corners whatever is grabbed.
                        this.delta.topLeft = PointF(quad.topLeft.x - event.x, quad.topLeft.y - event.y);
                        this.delta.topRight = PointF(quad.topRight.x - event.x, quad.topRight.y - event.y);
                        this.delta.bottomRight = PointF(quad.bottomRight.x - event.x, quad.bottomRight.y - event.y);
                        this.delta.bottomLeft = PointF(quad.bottomLeft.x - event.x, quad.bottomLeft.y - event.y);

                        // The magnifier is used only for corner drags, not edge drags.
                        if (draggingCorner != ObjectGraphic.BoxCorner.None) {
                            // start the zoom view
                            this@CropImageView.magnifier?.startZooming(PointF(event.x, event.y))
                        }

                        // Returning true on touch-down makes Android deliver the following move
                        // and up events of this gesture to the listener.
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (this@CropImageView.box?.quad == null) {
                            return false
                        }

                        // The corner is checked first, so a touch within reach of both a corner
                        // and an edge midpoint drags the corner.
                        if(this.draggingCorner != ObjectGraphic.BoxCorner.None) {
                            moveCorner(quad, event, this.draggingCorner, this.delta);
                            invalidate();

                            this@CropImageView.cropChangedListener?.onCropChanged()
                        } else if (this.draggingEdge != ObjectGraphic.BoxEdge.None) {
                            moveEdge(quad, event, this.draggingEdge, this.delta)
                            invalidate();

                            this@CropImageView.cropChangedListener?.onCropChanged()
                        }
                    }
                    // End of gesture: clearing the targets makes later moves do nothing until the
                    // next touch-down picks a new one.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        this.draggingCorner = ObjectGraphic.BoxCorner.None
                        this.draggingEdge = ObjectGraphic.BoxEdge.None

                        this@CropImageView.magnifier?.stopZooming()

                        // Dragging can carry a corner past its neighbours; reordering here keeps
                        // topLeft, topRight, bottomLeft and bottomRight matching their actual
                        // positions for the next hit test and for cropBitmap.
                        sortQuadCorners(quad)

                        invalidate()
                    }
                }

                // Only touch-down reports the event as consumed.
                return false;
            }
        })
    }

    /**
     * Rebuilt from the bitmap in setImageBitmap and released before a new image is loaded; it is
     * started on a corner touch-down, follows corner drags and stops on up or cancel.
     */
    var magnifier: ImageMagnifier? = null
    /**
     * Last bitmap passed to setImageBitmap; its size drives the fit scale, the padded area and the
     * magnifier.
     */
    var bitmap: Bitmap? = null

    /**
     * Four named corner points in view coordinates plus hit-test radii; as a data class its
     * equality compares the corner points and radii. The points are mutable PointF objects that
     * the drag code edits in place and sortQuadCorners swaps between slots.
     */
    data class Quad(var topRight: PointF = PointF(), var topLeft: PointF = PointF(), var bottomLeft: PointF = PointF(), var bottomRight: PointF = PointF(), private val cornerPointRadius: Float = 25f, private val cornerPointRadiusTolerance: Float = 18f) {

        /**
         * Point-in-triangle test using barycentric weights prepared once from the three vertices.
         * det is twice the signed area, and minD and maxD let the same bounds work for clockwise
         * and counter-clockwise vertex order. Bounds are inclusive, so a point on a side counts as
         * inside.
         */
        class Triangle(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
            constructor(a: PointF, b: PointF, c: PointF): this(a.x, a.y, b.x, b.y, c.x, c.y) {}

            private val x3 = x3
            private val y3 = y3

            private val y23 = y2 - y3
            private val x32 = x3 - x2
            private val y31 = y3 - y1
            private val x13 = x1 - x3
            private val det = y23 * x13 - x32 * y31

            private val minD = min(det, 0f)
            private val maxD = max(det, 0f)

            fun containsPoint(point: PointF): Boolean {
                return this.containsCoords(point.x, point.y);
            }

            /**
             * Example with vertices (0,0), (10,0), (0,10): det is 100, so each weight must lie in
             * 0..100; for (2,2) ap is 60, bp 20 and gp 20, all in range, so it is inside. For a
             * point outside, at least one weight falls below 0 or above det.
             */
            fun containsCoords(x: Float, y: Float): Boolean {
                val dx = x - this.x3
                val dy = y - this.y3

                val ap = this.y23 * dx + this.x32 * dy;
                if (ap < this.minD || ap > this.maxD) {
                    return false
                }

                val bp = this.y31 * dx + this.x13 * dy;
                if (bp < this.minD || bp > this.maxD) {
                    return false
                }

                // The three weights always sum to det, so the third follows from the other two.
                val gp = this.det - ap - bp;
                if (gp < this.minD || gp > this.maxD) {
                    return false
                }

                return true
            }
        }

        // constructs a Quad that is the bounding rectangle of an AABB rectangle.
        constructor(rectF: RectF): this(PointF(rectF.right, rectF.top), PointF(rectF.left, rectF.top), PointF(rectF.left, rectF.bottom), PointF(rectF.right, rectF.bottom)) {}

        /**
         * Draws a short bar centred on the middle of edge a to b and lying along it, with a white
         * dot at each end. distance is half the edge length, so scaling the centre-to-end vector
         * by adjustedHandleSize / distance places each end adjustedHandleSize pixels from the
         * centre.
         */
        private fun drawHandleSegment(a: PointF, b: PointF, canvas: Canvas?, linePaint: Paint, displayMetrics: DisplayMetrics, scaleFactor: Float) {
            val handleRadius = 7f / scaleFactor;
            val handleSize = 10f

            val path = Path();
            val center = Vector2D.midpoint(a, b)
            val distance = sqrt((center.x - a.x).pow(2) + (center.y - a.y).pow(2))

            // Example: edge (0,0) to (200,0) at density 2 and scale 1 gives 20 px, centre (100,0)
            // and distance 100, so the bar runs from x=80 to x=120. Dividing by scaleFactor keeps
            // the on-screen size steady when the view is scaled; toInt drops the fraction.
            val adjustedHandleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, handleSize / scaleFactor, displayMetrics).toInt()

            val va = PointF(
                center.x + ((a.x - center.x) * adjustedHandleSize) / distance,
                center.y + ((a.y - center.y) * adjustedHandleSize) / distance
            )

            val vb = PointF(
                center.x + ((b.x - center.x) * adjustedHandleSize) / distance,
                center.y + ((b.y - center.y) * adjustedHandleSize) / distance
            )

            // draw line between vector points
            path.moveTo(va.x, va.y)
            path.lineTo(vb.x, vb.y)
            path.close()

            val cornerPaint = Paint();
            cornerPaint.setColor(Color.WHITE);
            cornerPaint.setStyle(Paint.Style.FILL)

            canvas?.drawCircle(va.x, va.y, handleRadius, cornerPaint);
            canvas?.drawCircle(vb.x, vb.y, handleRadius, cornerPaint);
            canvas?.drawPath(path, linePaint);
        }

        /**
         * The reach is the drawn radius plus the tolerance, 43 with the defaults, and unlike the
         * drawn circles it is not divided by the view scale.
         */
        fun isNearCorner(corner: PointF, x: Float, y: Float): Boolean {
            val distance = sqrt((x - corner.x).pow(2) + (y - corner.y).pow(2));

            return distance <= this.cornerPointRadius + this.cornerPointRadiusTolerance;
        }

        /**
         * An edge is grabbed only near its midpoint, where drawHandleSegment draws its bar, using
         * the same reach as a corner.
         */
        fun isNearEdge(corner1: PointF, corner2: PointF, x: Float, y: Float): Boolean {
            return this.isNearCorner(Vector2D.midpoint(corner1, corner2), x, y);
        }

        /**
         * Traces the corners as topRight, topLeft, bottomLeft, bottomRight; used with both the
         * stroke paint and the translucent fill paint.
         */
        fun drawOutline(canvas: Canvas?, cornerPaint: Paint) {
            val path = Path();
            path.moveTo(this.topRight.x, this.topRight.y);
            path.lineTo(this.topLeft.x, this.topLeft.y);
            path.lineTo(this.bottomLeft.x, this.bottomLeft.y);
            path.lineTo(this.bottomRight.x, this.bottomRight.y);
            path.lineTo(this.topRight.x, this.topRight.y);
            path.close();

            canvas?.drawPath(path, cornerPaint);
        }

        /**
         * The radius is divided by scaleFactor so the dots keep their screen size after the view
         * is rescaled.
         */
        fun drawCornerHandles(canvas: Canvas?, circlePaint: Paint, scaleFactor: Float) {
            canvas?.drawCircle(this.topRight.x, this.topRight.y, this.cornerPointRadius / scaleFactor, circlePaint);
            canvas?.drawCircle(this.topLeft.x, this.topLeft.y, this.cornerPointRadius / scaleFactor, circlePaint);
            canvas?.drawCircle(this.bottomLeft.x, this.bottomLeft.y, this.cornerPointRadius / scaleFactor, circlePaint);
            canvas?.drawCircle(this.bottomRight.x, this.bottomRight.y, this.cornerPointRadius / scaleFactor, circlePaint);
        }

        fun drawEdgeHandles(canvas: Canvas?, linePaint: Paint, displayMetrics: DisplayMetrics, scaleFactor: Float) {
            this.drawHandleSegment(this.topRight, this.topLeft, canvas, linePaint, displayMetrics, scaleFactor);
            this.drawHandleSegment(this.topLeft, this.bottomLeft, canvas, linePaint, displayMetrics, scaleFactor);
            this.drawHandleSegment(this.bottomLeft, this.bottomRight, canvas, linePaint, displayMetrics, scaleFactor);
            this.drawHandleSegment(this.bottomRight, this.topRight, canvas, linePaint, displayMetrics, scaleFactor);
        }
    }

    /**
     * Holds the crop quad and the paints for drawing it: a yellow stroke outline, a faint yellow
     * fill, white edge bars and white corner dots.
     */
    class ObjectGraphic(context: Context) {
        private val baseColor = Color.rgb(255, 209, 83)
        var quad: Quad? = null

        private val boxStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val boxPaint: Paint = Paint()
        private val cornersPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val handlesStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

        private val displayMetrics = context.resources.displayMetrics

        /**
         * None marks that no corner is being dragged; cornerAt returns None only for a null quad,
         * and edgeAt does the same with BoxEdge.None.
         */
        enum class BoxCorner {
            TopLeft,
            TopRight,
            BottomLeft,
            BottomRight,
            None,
        }

        enum class BoxEdge {
            Top,
            Right,
            Bottom,
            Left,
            None,
        }

        init {
            boxStrokePaint.setColor(baseColor)
            boxStrokePaint.setStyle(Paint.Style.STROKE)
            boxStrokePaint.setStrokeWidth(STROKE_WIDTH)

            boxPaint.setColor(baseColor);
            boxPaint.setStyle(Paint.Style.FILL);
            // Alpha 30 of 255 leaves the image clearly visible through the fill.
            boxPaint.setAlpha(30);

            cornersPaint.setColor(Color.WHITE);
            cornersPaint.setStyle(Paint.Style.FILL);

            handlesStrokePaint.setColor(Color.WHITE);
            handlesStrokePaint.setStyle(Paint.Style.STROKE);
            handlesStrokePaint.setStrokeWidth(HANDLE_STROKE_WIDTH);
            handlesStrokePaint.strokeCap = Paint.Cap.ROUND
        }

        /**
         * Paints in order outline, edge bars, fill, corner dots, so the fill tints the bars and
         * the dots sit on top. Stroke widths are divided by scale, the view's scaleX, so lines
         * look equally wide at any fit scale.
         */
        fun draw(canvas: Canvas?, scale: Float) {
            if (this.quad == null) {
                // First draw without bounds falls back to a fixed 200-pixel square so there is
                // always something to drag.
                this.quad = Quad(RectF(100f, 100f, 300f, 300f))
            }

            this.boxStrokePaint.setStrokeWidth(STROKE_WIDTH / scale);

            this.quad?.drawOutline(canvas, boxStrokePaint)

            this.handlesStrokePaint.setStrokeWidth(HANDLE_STROKE_WIDTH / scale);

            this.quad?.drawEdgeHandles(canvas, handlesStrokePaint, this.displayMetrics, scale);
            this.quad?.drawOutline(canvas, boxPaint);

            this.quad?.drawCornerHandles(canvas, cornersPaint, scale);
        }

        companion object {
            private const val STROKE_WIDTH = 4f
            private const val HANDLE_STROKE_WIDTH = 15f
        }
    }

    /**
     * Returns 1 unless the view is at a quarter turn (90, 270 and so on). In that case it first
     * finds the size of the image fit into the view, then the factor that fits that size into the
     * swapped view bounds. Example: view 1000x2000 and bitmap 3000x4000 give fitBitmapScale 3, a
     * fitted image of 1000x1333, and a result of min(2000/1000, 1000/1333) = 0.75.
     */
    fun computeFitScale(): Float {
        var fitScale = 1f;
        val isFlippedScreenOrientation = this.cropRotation % 180f != 0f
        if (isFlippedScreenOrientation) {
            val bitmapWidth = (this.bitmap?.width ?: 0).toFloat();
            val bitmapHeight = (this.bitmap?.height ?: 0).toFloat();

            val fitBitmapScale = max(bitmapWidth / this.width, bitmapHeight / this.height);
            val scaledBitmapWidth = bitmapWidth / fitBitmapScale;
            val scaledBitmapHeight = bitmapHeight / fitBitmapScale;

            // With no bitmap the ratio is 0, and with a zero-sized view it is infinite or NaN;
            // both keep the scale at 1.
            if (fitBitmapScale > 0f && fitBitmapScale.isFinite()) {
                fitScale = min(this.height / scaledBitmapWidth, this.width / scaledBitmapHeight);
            }
        }

        return fitScale;
    }

    /**
     * When paddedArea is still null, it is computed here as a fallback with a padding of 4.
     * computePaddedArea returns null while the view has no size, so this retries on later draws.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val bitmapWidth = (this.bitmap?.width ?: 0).toFloat();
        val bitmapHeight = (this.bitmap?.height ?: 0).toFloat();

        if(paddedArea == null) {
            this.updatePaddedArea(4, bitmapWidth, bitmapHeight)
        }

        if (this.boxVisible) {
            // Passing scaleX lets the box undo the view scale in its stroke and handle sizes.
            this.box?.draw(canvas, this.scaleX)
        }

        this.magnifier?.draw(canvas, this.scaleX)
    }

    /**
     * Screen position of the view as [x, y], written at each touch-down.
     */
    var viewCoords: IntArray = IntArray(2)

    /**
     * Adds a quarter turn and animates the view's rotation to the running total, together with the
     * matching fit scale, over 300 ms. Because the target keeps growing, each animation turns the
     * same way. The quad's coordinates are not changed; it is drawn inside the view, so it turns
     * with it.
     */
    fun rotate() {
        this.cropRotation += 90f;

        // create animation for changing the scale value
        val scale = computeFitScale()

        val duration = 300L;

        val animator = this.animate()
            .rotation(this.cropRotation)
            .scaleX(scale)
            .scaleY(scale)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(duration);
        animator.start();
    }

    /**
     * Picasso first loads the file into the view; only on success is the supplied sourceBitmap set
     * instead, which rebuilds the magnifier and fit scale. The padded area is then recomputed from
     * that bitmap before then is called. On error the stack trace is printed and then is not
     * called.
     */
    fun loadFromFile(file: File, sourceBitmap: Bitmap, then: () -> Unit) {
        this.magnifier?.release()

        Picasso.get().load(file).into(this, object : Callback {
            override fun onError(e: Exception?) {
                e?.printStackTrace();
            }

            override fun onSuccess() {
                // This must run before the size read below, since setImageBitmap is what stores
                // sourceBitmap in bitmap.
                this@CropImageView.setImageBitmap(sourceBitmap)

                // update padded area
                val bitmapWidth = (this@CropImageView.bitmap?.width ?: 0).toFloat();
                val bitmapHeight = (this@CropImageView.bitmap?.height ?: 0).toFloat();

                this@CropImageView.updatePaddedArea(4, bitmapWidth, bitmapHeight)

                then();
            }
        })
    }

    /**
     * Maps the quad from view coordinates to pixels of the given bitmap, taking the bitmap as
     * shown fit-centred in the view, and passes the four points to ImageCropper. Returns null when
     * there is no box or quad, or when the bitmap or the view has no size.
     */
    fun cropBitmap(bitmap: Bitmap): Bitmap? {
        val bitmapWidth = bitmap.width.toFloat();
        val bitmapHeight = bitmap.height.toFloat();

        val viewWidth = this.width.toFloat();
        val viewHeight = this.height.toFloat();

        val box = this.box ?: return null
        val quad = box.quad ?: return null

        if (bitmapHeight <= 0 || bitmapWidth <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }

        // determine scale ratio
        val scaleRatio = min(viewHeight / bitmapHeight, viewWidth / bitmapWidth);
        // The offsets are the empty margins around the fitted image measured in bitmap pixels,
        // which is why transformPoint subtracts them after dividing by scaleRatio.
        val offsetRatio = PointF(
            (viewWidth / scaleRatio - bitmapWidth) / 2,
            (viewHeight / scaleRatio - bitmapHeight) / 2,
        )

        fun transformPoint(coord: PointF, dx: Float, dy: Float): PointF {
            val x = coord.x / scaleRatio - dx;
            val y = coord.y / scaleRatio - dy;
            return PointF(x, y);
        }

        val topLeft = transformPoint(quad.topLeft, offsetRatio.x, offsetRatio.y);
        val topRight = transformPoint(quad.topRight, offsetRatio.x, offsetRatio.y);
        val bottomLeft = transformPoint(quad.bottomLeft, offsetRatio.x, offsetRatio.y);
        val bottomRight = transformPoint(quad.bottomRight, offsetRatio.x, offsetRatio.y);

        // ImageCropper receives the corners clockwise from top-left, not in the Quad constructor's
        // order.
        return ImageCropper(bitmap, topLeft, topRight, bottomRight, bottomLeft).crop()
    }

    /**
     * Replaces the quad with a fresh axis-aligned one; the view is not invalidated and the
     * listener is not notified here.
     */
    fun setBoxBounds(rectF: RectF) {
        this.box?.quad = Quad(rectF)
    }

    /**
     * Finds where content of the given size sits when fit-centred in the view, then insets that
     * rectangle by paddingDp on every side. Example: view 1000x2000, content 3000x4000 and padding
     * 8 give scale 0.333, image 1000x1333, dx 0 and dy 333, so the rect is (8, 341, 992, 1659).
     * Returns null while the view has not been laid out.
     */
    private fun computePaddedArea(paddingDp: Float, contentWidth: Float, contentHeight: Float): RectF? {
        val displayWidth = this.width.toFloat()
        val displayHeight = this.height.toFloat()

        if (displayWidth == 0f || displayHeight == 0f) {
            return null
        }

        // compute screen size ratio between the screen bounds and the actual bitmap size.
        val scale = min(displayWidth / contentWidth, displayHeight / contentHeight)
        val scaledWidth = contentWidth * scale
        val scaledHeight = contentHeight * scale
        val dx = (displayWidth - scaledWidth) / 2
        val dy = (displayHeight - scaledHeight) / 2

        val rect = RectF()
        rect.left = (dx + paddingDp)
        rect.top = (dy + paddingDp)
        // Only right and bottom are kept from going negative; left and top are used as computed.
        rect.right = (displayWidth - dx - paddingDp).coerceAtLeast(0f)
        rect.bottom = (displayHeight - dy - paddingDp).coerceAtLeast(0f)

        return rect
    }

    /**
     * Stores the bitmap and drops the old magnifier. A new magnifier is built only when both the
     * bitmap and the laid-out view have a size. When a bitmap is given, the fit scale is applied
     * at once without animation.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        this.bitmap = bm;

        this.magnifier?.release();

        if (bm != null) {
            val bitmapWidth = (this.bitmap?.width ?: 0).toFloat();
            val bitmapHeight = (this.bitmap?.height ?: 0).toFloat();

            val viewWidth = this.width.toFloat();
            val viewHeight = this.height.toFloat();

            if (bitmapHeight > 0 && bitmapWidth > 0 && viewWidth > 0 && viewHeight > 0) {
                // Bitmap pixels per view pixel for a fit-centred image, plus the centring margins
                // in view pixels. Example: a 3000x4000 bitmap in a 1000x2000 view gives 3 and
                // margins (0, 333).
                val bitmapScaleRatio = max(bitmapWidth / viewWidth, bitmapHeight / viewHeight);
                val viewSize = PointF(viewWidth, viewHeight)

                this.magnifier = ImageMagnifier(bm, bitmapScaleRatio, PointF(
                    (viewWidth - (bitmapWidth / bitmapScaleRatio)) / 2,
                    (viewHeight - (bitmapHeight / bitmapScaleRatio)) / 2
                ), viewSize);
            }

            val scale = computeFitScale()
            this.scaleX = scale
            this.scaleY = scale
        }

        super.setImageBitmap(bm)
    }

    /**
     * The padding value is passed through Tools.dpToPx with this view's context before the
     * rectangle is computed.
     */
    fun updatePaddedArea(paddingInPx: Int, contentWidth: Float, contentHeight: Float) {
        this.paddedArea = computePaddedArea(
            Tools.dpToPx(paddingInPx, this.context).toFloat(),
            contentWidth,
            contentHeight
        )
    }

    /**
     * A null paddedArea, as before layout or before an image is set, imposes no limit; the Y check
     * below works the same way.
     */
    fun isWithinPaddedX(x: Float): Boolean {
        val range = this.paddedArea ?: return true;
        return x >= range.left && x <= range.right;
    }

    fun isWithinPaddedY(y: Float): Boolean {
        val range = this.paddedArea ?: return true;
        return y >= range.top && y <= range.bottom;
    }

    /**
     * Each check compares two neighbouring corners. When they are out of order, it swaps the
     * PointF objects between the two slots and reruns all checks, so the last call sees an ordered
     * quad. Example: if topRight is dragged to y=500, below bottomRight at y=300, the first check
     * swaps them. Returns whether any swap happened.
     */
    private fun sortQuadCorners(quad: Quad): Boolean {
        // swap corners that crossed a neighbor until the quad is ordered again.
        var didMove = false

        if (quad.bottomRight.y < quad.topRight.y) {
            val temp = quad.topRight;
            quad.topRight = quad.bottomRight;
            quad.bottomRight = temp;
            this.sortQuadCorners(quad);
            didMove = true;
        }

        if (quad.topRight.x < quad.topLeft.x) {
            val temp = quad.topLeft;
            quad.topLeft = quad.topRight;
            quad.topRight = temp;
            this.sortQuadCorners(quad);
            didMove = true;
        }

        if (quad.bottomLeft.y < quad.topLeft.y) {
            val temp = quad.topLeft;
            quad.topLeft = quad.bottomLeft;
            quad.bottomLeft = temp;
            this.sortQuadCorners(quad);
            didMove = true;
        }

        if (quad.bottomRight.x < quad.bottomLeft.x) {
            val temp = quad.bottomLeft;
            quad.bottomLeft = quad.bottomRight;
            quad.bottomRight = temp;
            this.sortQuadCorners(quad);
            didMove = true;
        }

        return didMove;
    }

    /**
     * Checks corners in the fixed order top-left, top-right, bottom-left, bottom-right and returns
     * the first within reach, so overlapping reaches favour the earlier corner; null means none
     * was hit.
     */
    private fun cornerAt(quad: Quad?, x: Float, y: Float): ObjectGraphic.BoxCorner? {
        if (quad == null) {
            return ObjectGraphic.BoxCorner.None
        }

        // Determine if the touch is within the corner of the box overlay.
        if (quad.isNearCorner(quad.topLeft, x, y)) {
            return ObjectGraphic.BoxCorner.TopLeft;
        } else if (quad.isNearCorner(quad.topRight, x, y)) {
            return ObjectGraphic.BoxCorner.TopRight;
        } else if (quad.isNearCorner(quad.bottomLeft, x, y)) {
            return ObjectGraphic.BoxCorner.BottomLeft
        } else if (quad.isNearCorner(quad.bottomRight, x, y)) {
            return ObjectGraphic.BoxCorner.BottomRight;
        }

        return null;
    }

    /**
     * Checks edge midpoints in the order top, left, bottom, right and returns the first within
     * reach; null means none was hit.
     */
    private fun edgeAt(quad: Quad?, x: Float, y: Float): ObjectGraphic.BoxEdge? {
        if (quad == null) {
            return ObjectGraphic.BoxEdge.None
        }

        // determine if the touch is near an edge
        if (quad.isNearEdge(quad.topLeft, quad.topRight, x, y)) {
            return ObjectGraphic.BoxEdge.Top;
        } else if (quad.isNearEdge(quad.topLeft, quad.bottomLeft, x, y)) {
            return ObjectGraphic.BoxEdge.Left;
        } else if (quad.isNearEdge(quad.bottomLeft, quad.bottomRight, x, y)) {
            return ObjectGraphic.BoxEdge.Bottom;
        } else if (quad.isNearEdge(quad.topRight, quad.bottomRight, x, y)) {
            return ObjectGraphic.BoxEdge.Right;
        }

        return null;
    }

    /**
     * Computes the corner's new spot from its touch-down offset and the current finger position.
     * The move is refused when that spot lies inside, or on a side of, the triangle spanned by the
     * other three corners, so the corner cannot be pulled into the rest of the shape. Otherwise
     * each axis is updated on its own, so a point outside paddedArea horizontally can still follow
     * the finger vertically. The magnifier follows the finger even when the move is refused.
     */
    private fun moveCorner(quad: Quad, event: MotionEvent, corner: ObjectGraphic.BoxCorner, delta: Quad): Boolean {
        when (corner) {
            ObjectGraphic.BoxCorner.TopLeft -> {
                val nextPoint = PointF(delta.topLeft.x + event.x, delta.topLeft.y + event.y)
                val lineTopRight = Quad.Triangle(quad.bottomLeft, quad.bottomRight, quad.topRight);

                this.magnifier?.updateZoomPosition(nextPoint.x, nextPoint.y)

                if (!lineTopRight.containsPoint(nextPoint)) {
                    if (this.isWithinPaddedX(nextPoint.x)) {
                        quad.topLeft.x = nextPoint.x;
                    }

                    if (this.isWithinPaddedY(nextPoint.y)) {
                        quad.topLeft.y = nextPoint.y;
                    }

                    return true;
                }
            }
            ObjectGraphic.BoxCorner.TopRight -> {
                val nextPoint = PointF(delta.topRight.x + event.x, delta.topRight.y + event.y)
                val lineBottomLeft = Quad.Triangle(quad.topLeft, quad.bottomLeft, quad.bottomRight);

                this.magnifier?.updateZoomPosition(nextPoint.x, nextPoint.y)

                if (!lineBottomLeft.containsPoint(nextPoint)) {
                    if (this.isWithinPaddedX(nextPoint.x)) {
                        quad.topRight.x = nextPoint.x;
                    }

                    if (this.isWithinPaddedY(nextPoint.y)) {
                        quad.topRight.y = nextPoint.y;
                    }

                    return true;
                }
            }
            ObjectGraphic.BoxCorner.BottomLeft -> {
                val nextPoint = PointF(delta.bottomLeft.x + event.x, delta.bottomLeft.y + event.y)
                val lineTopRight = Quad.Triangle(quad.bottomRight, quad.topRight, quad.topLeft);

                this.magnifier?.updateZoomPosition(nextPoint.x, nextPoint.y)

                if (!lineTopRight.containsPoint(nextPoint)) {
                    if (this.isWithinPaddedX(nextPoint.x)) {
                        quad.bottomLeft.x = nextPoint.x;
                    }

                    if (this.isWithinPaddedY(nextPoint.y)) {
                        quad.bottomLeft.y = nextPoint.y;
                    }

                    return true;
                }
            }
            ObjectGraphic.BoxCorner.BottomRight -> {
                val nextPoint = PointF(delta.bottomRight.x + event.x, delta.bottomRight.y + event.y)
                val lineTopLeft = Quad.Triangle(quad.topRight, quad.topLeft, quad.bottomLeft);

                this.magnifier?.updateZoomPosition(nextPoint.x, nextPoint.y)

                if (!lineTopLeft.containsPoint(nextPoint)) {
                    if (this.isWithinPaddedX(nextPoint.x)) {
                        quad.bottomRight.x = nextPoint.x;
                    }

                    if (this.isWithinPaddedY(nextPoint.y)) {
                        quad.bottomRight.y = nextPoint.y;
                    }

                    return true;
                }
            }
            else -> return false
        }

        return false;
    }

    /**
     * Translates both end corners of the edge by the finger's movement since touch-down, each
     * keeping its own recorded offset, so the edge keeps its length and angle unless clamping
     * stops a coordinate. Each coordinate of each corner is checked against paddedArea separately,
     * so at the border one end can stop while the other still moves. Edge drags skip the triangle
     * test used by moveCorner.
     */
    private fun moveEdge(quad: Quad, event: MotionEvent, edge: ObjectGraphic.BoxEdge, delta: Quad) {
        when (edge) {
            ObjectGraphic.BoxEdge.Top -> {
                if (this.isWithinPaddedX(delta.topRight.x + event.x)) {
                    quad.topRight.x = delta.topRight.x + event.x
                }
                if (this.isWithinPaddedX(delta.topLeft.x + event.x)) {
                    quad.topLeft.x = delta.topLeft.x + event.x
                }

                if (this.isWithinPaddedY(delta.topRight.y + event.y)) {
                    quad.topRight.y = delta.topRight.y + event.y
                }
                if (this.isWithinPaddedY(delta.topLeft.y + event.y)) {
                    quad.topLeft.y = delta.topLeft.y + event.y
                }
            }
            ObjectGraphic.BoxEdge.Left -> {
                if (this.isWithinPaddedX(delta.topLeft.x + event.x)) {
                    quad.topLeft.x = delta.topLeft.x + event.x
                }
                if (this.isWithinPaddedX(delta.bottomLeft.x + event.x)) {
                    quad.bottomLeft.x = delta.bottomLeft.x + event.x
                }

                if (this.isWithinPaddedY(delta.topLeft.y + event.y)) {
                    quad.topLeft.y = delta.topLeft.y + event.y
                }
                if (this.isWithinPaddedY(delta.bottomLeft.y + event.y)) {
                    quad.bottomLeft.y = delta.bottomLeft.y + event.y
                }

            }
            ObjectGraphic.BoxEdge.Right -> {
                if (this.isWithinPaddedX(delta.topRight.x + event.x)) {
                    quad.topRight.x = delta.topRight.x + event.x
                }
                if (this.isWithinPaddedX(delta.bottomRight.x + event.x)) {
                    quad.bottomRight.x = delta.bottomRight.x + event.x
                }

                if (this.isWithinPaddedY(delta.topRight.y + event.y)) {
                    quad.topRight.y = delta.topRight.y + event.y
                }
                if (this.isWithinPaddedY(delta.bottomRight.y + event.y)) {
                    quad.bottomRight.y = delta.bottomRight.y + event.y
                }
            }
            ObjectGraphic.BoxEdge.Bottom -> {
                if (this.isWithinPaddedX(delta.bottomRight.x + event.x)) {
                    quad.bottomRight.x = delta.bottomRight.x + event.x
                }
                if (this.isWithinPaddedX(delta.bottomLeft.x + event.x)) {
                    quad.bottomLeft.x = delta.bottomLeft.x + event.x
                }

                if (this.isWithinPaddedY(delta.bottomRight.y + event.y)) {
                    quad.bottomRight.y = delta.bottomRight.y + event.y
                }
                if (this.isWithinPaddedY(delta.bottomLeft.y + event.y)) {
                    quad.bottomLeft.y = delta.bottomLeft.y + event.y
                }
            }
            else -> {}
        }
    }
}
