/*
 * A FrameLayout that shows one color swatch in three modes: a filled circle tinted with the color,
 * a ring stroked with it, or a hidden swatch. When there is no color it instead shows a light gray
 * circle with a pattern image that Glide loads into a separate empty-state view. The layout is
 * inflated in init, and updateCircle then sets the visibility and tint of the inflated children.
 * The setColor extension is a shortcut that passes only a color.
 */
package com.ixlerex.neo.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixlerex.neo.R

import app.ui.view.PatternDrawable

import views.ViewUtils

import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.widget.util.PatternSpec

import select.internal.CursorUtils

class ColorCircle(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Pattern drawable built from white and a light gray; it is used only for the empty state in
     * updateCircle.
     */
    val circleStyle = PatternDrawable(
        PatternSpec(1).apply {
            color2 = 0xFFEAEAEA.toInt()
            color1 = Color.WHITE
            cellSize = 20
        },
        0
    )

    /**
     * The child views that updateCircle looks up with findViewById exist only after this inflate.
     */
    init {
        inflate(context, R.layout.color_circle, this)
    }

    fun updateCircle(
        color: Int? = null,
        colorStyle: Int? = null,
        isSelected: Boolean = false
    ) {

        // A color of 0 (for example Color.TRANSPARENT) is treated like null and shows the empty
        // state.
        if (color != null && color != 0) {
            val emptyCircle = findViewById<View>(R.id.iv_color_circle_empty)!!
            emptyCircle.visibility = View.INVISIBLE

            val circle = findViewById<ImageView>(R.id.iv_color_circle)!!
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the same drawable resource.
            val mainDrawable = circle.drawable.mutate()
            mainDrawable.setTint(color)

            val circleBorder = findViewById<ImageView>(R.id.iv_color_circle_border)!!
            // The cast requires the border image's drawable to be a GradientDrawable; any other
            // type throws ClassCastException.
            val circleBorderDrawable = circleBorder.drawable.mutate() as GradientDrawable
            circleBorderDrawable.setStroke(CursorUtils.dpToPx(3f), color)

            // A null or unknown colorStyle falls through to the filled circle.
            if (colorStyle == COLOR_STYLE_BORDER) {
                findViewById<View>(R.id.iv_color_circle)!!.visibility = View.GONE
                findViewById<View>(R.id.iv_color_circle_border)!!.visibility = View.VISIBLE
            } else if (colorStyle == COLOR_STYLE_HIDDEN) {
                findViewById<View>(R.id.iv_color_circle)!!.visibility = View.INVISIBLE
                findViewById<View>(R.id.iv_color_circle_border)!!.visibility = View.GONE
            } else {
                findViewById<View>(R.id.iv_color_circle)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.iv_color_circle_border)!!.visibility = View.GONE
            }

            // The check mark is set only in this branch; the empty branch leaves it as it was.
            ViewUtils.setVisible(findViewById<View>(R.id.color_circle_check)!!, isSelected)
        } else {
            findViewById<View>(R.id.iv_color_circle_border)!!.visibility = View.INVISIBLE
            findViewById<View>(R.id.iv_color_circle)!!.visibility = View.VISIBLE
            val mainDrawable = findViewById<ImageView>(R.id.iv_color_circle)!!.drawable.mutate()
            mainDrawable.setTint(0xFFEAEAEA.toInt())

            findViewById<View>(R.id.iv_color_circle_empty)!!.visibility = View.VISIBLE
            // The source is a drawable held in memory, so nothing is written to Glide's disk
            // cache.
            Glide.with(this).run {
                load(circleStyle)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply(
                        RequestOptions()
                            .fitCenter()
                    )
                    .into(findViewById<ImageView>(R.id.iv_color_circle_empty)!!)
            }
        }
    }

    companion object {
        // Only the colored border is shown
        private const val COLOR_STYLE_BORDER = 1

        // Neither the filled circle nor the border is shown
        private const val COLOR_STYLE_HIDDEN = 2

        @JvmStatic
        fun ColorCircle.setColor(color: Int?) {
            updateCircle(color)
        }
    }
}
