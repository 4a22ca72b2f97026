/*
 * Turns timestamps, durations, byte counts and phone numbers into display strings. The date
 * helpers share SimpleDateFormat instances held in the object.
 */
package com.welbetec.framekt.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale

object FormatUtil {
    /**
     * Compares day strings rather than instants, so any time on the current calendar day gives
     * "今天" and any time on the previous day gives "昨天". Other days keep the yyyy.MM.dd text.
     */
    fun formatDate(time : Long) : String{
        val today = dayFormat.format(Date())
        var indexDate = dayFormat.format(Date(time))
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DATE, -1)
        val yesterday = dayFormat.format(cal.time)
        if (today == indexDate) indexDate = "今天"
        else if (yesterday == indexDate) indexDate = "昨天"
        return indexDate
    }
    /**
     * 00:00:00
     */
    fun formatHms(timeMs: Long): String {
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())

        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        // Hours are not wrapped at 24, so 3,723,000 ms gives "01:02:03" and 90,000,000 ms gives
        // "25:00:00".
        val hours = totalSeconds / 3600

        formatBuilder.setLength(0)
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
    }
    /**
     * 00:00  or   00:00:00
     */
    fun formatDuration(timeMs: Long): String {
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())

        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        formatBuilder.setLength(0)
        // Below one hour the hour field is dropped, so 125,000 ms gives "02:05".
        return if (hours > 0)
            formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
        else
            formatter.format("%02d:%02d", minutes, seconds).toString()
    }
    /**
     * 格式化文件大小
     */
    fun formatFileSize(length: Long): String {
        var result = "0KB"
        when {
            length >= 1048576 * 1024 -> result = (String.format("%.2f", length / (1048576 * 1024.0f))+"GB")
            length >= 1048576 -> result = (String.format("%.2f", length / 1048576.0f)+"MB")
            // Kilobytes use integer division, so 1536 bytes gives "1KB". The MB and GB branches
            // keep two decimals in the default locale, so 1,572,864 gives "1.50MB".
            length >= 1024 -> result = (length / 1024).toString() + "KB"
            // Any value under 1024, including negative ones, is shown in bytes, so the "0KB"
            // default is never returned.
            length < 1024 -> result = length.toString() + "B"
        }
        return result
    }
    /**
     * 隐藏手机号中间四位
     */
    fun maskPhone(phoneNum : String) : String{
        var mastPhone = phoneNum
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length > 6){
            val newStr = StringBuilder()
            for(i in phoneNum.indices){
                val phone = phoneNum[i]
                // Keeps characters 0 to 2 and from 7 on, and stars indices 3 to 6. So
                // "13812345678" becomes "138****5678", and a seven-character input such as
                // "1234567" becomes "123****".
                if (3 > i || 6 < i) newStr.append(phone)
                else newStr.append('*')
            }
            mastPhone = newStr.toString()
        }
        return mastPhone
    }

    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd   HH:mm", Locale.US)
    private val dayFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)
}
