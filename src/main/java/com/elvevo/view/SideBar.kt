/*
 * Draws the 27 labels A to Z and # in equal vertical cells and reports the label under the finger
 * to one registered listener; a new listener replaces the previous one.
 */
package com.elvevo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 通讯录右侧的字母索引条: 按到哪个字母就回调哪个字母
 */
class SideBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".map { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: ((String) -> Unit)? = null

    init {
        paint.color = Color.GRAY
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setOnTouchingLetterChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val itemHeight = height.toFloat() / letters.size
        for (i in letters.indices) {
            // The baseline sits a quarter cell above the bottom of each cell, centered
            // horizontally by the paint's center alignment.
            canvas.drawText(letters[i], width / 2f, itemHeight * (i + 1) - itemHeight / 4, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Maps the touch y to a cell: with height 540, y = 100 gives 100 / 540 × 27 = 5, which is
        // "F"; a touch below the view gives an index past the end and is ignored.
        val index = (event.y / height * letters.size).toInt()
        if (index in letters.indices) {
            listener?.invoke(letters[index])
        }
        // Returning true keeps move events coming, so the listener fires on every event and
        // repeats the same letter while the finger stays in one cell.
        return true
    }
}
