/*
 * Cuts text first at each separator FileExtra, keeping the separators as items. It then breaks
 * every remaining piece of 2000 or more characters into chunks below 2000. The chunking looks for
 * a cut point between characters 1800 and 1999, trying punctuation marks in list order. It then
 * recurses on the rest, adding to one shared result list.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice

import android.util.Log
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra

/**
 * 先按分隔提示语拆分文本，再把超过2000字的段落按标点继续拆分
 */
object SplitTextHelper {

//2000
    private const val SPLIT_MAX = 2000
    private const val FIND_INDEX = SPLIT_MAX.minus(200)
//超长段落从第1800字起寻找标点进行切分

    private val splitSign = arrayListOf(
        ".", "。", "!", "!", "?", "？", ",", "，", "\n", " "
    )//按顺序查找的切分标点

    private fun split(list: List<FileExtra>, extra: FileExtra): List<FileExtra> {
        val result = mutableListOf<FileExtra>()
        list.forEach {
            result.addAll(split(it, extra))
        }
        return result
    }

    /**
     * 把不短于2000字的文本递归拆分成不超过2000字的段落
     */
    private fun splitForWordsNumber2000(
        text: FileExtra,
        result: ArrayList<FileExtra> = ArrayList<FileExtra>()
    ): List<FileExtra> {
        // Voice-marker items come back alone in a fresh list, without chunking.
        if (text.isVoiceExtra()) return arrayListOf(text)
        //如果是样例说话人声文件提示语，不拆分，直接使用

        val original = text.content//TXT主体
        if (original.length < SPLIT_MAX) {
            //如果是最后一段字数不到2000就结束
            result.add(text)
            return result
        } else {
            //否则在1800字后寻找标点拆分，找不到则在1800字处强制拆分
            var splitIndex = -1
            // The first mark in list order found within [1800, 2000) wins, not the closest one. A
            // 2500-character text with a comma at 1820 and a period at 1950 is cut after the
            // period.
            for (sign in splitSign) {
                val found = original.indexOf(sign, FIND_INDEX)
                if (found in 1 until SPLIT_MAX) {
                    splitIndex = found
                    break
                }
            }
            // Adding 1 keeps the mark in the first chunk. With no mark the chunk is 1801
            // characters, so a 2000-character text with no mark splits into 1801 and 199.
            val end = (if (splitIndex == -1) FIND_INDEX else splitIndex) + 1
            val splitFile = FileExtra(original.substring(0, end)) //提示语文本拆分类
            result.add(splitFile)
            val s = original.substring(end)
            // The remainder recurses with the same result list, so chunks stay in order.
            splitForWordsNumber2000(FileExtra(s), result)
            return result
        }
    }

    /**
     * 按分隔提示语拆分长文本后，再按2000字拆分一次
     */
   private fun syncSplit(s: String, extra: List<FileExtra>): List<FileExtra> {
        var splitTextResult: List<FileExtra> = arrayListOf(
             FileExtra(s)
        )

//上面是待拆分的原文 下面先按提示语分割，再拆分成2000字以内的段落
        val temp = arrayListOf<FileExtra>()
        extra.forEach { extraFileExtra ->
            splitTextResult = split(splitTextResult, extraFileExtra)
        }//按提示语进行长句分割

        splitTextResult.forEach {
            temp.addAll(splitForWordsNumber2000(it))
        }//长句兜底分割

        return temp
    }

    /**
     * 按 [splitStr] 的内容拆分 [text]，并在各段之间插入 [splitStr]
     */
    private fun split(text: FileExtra, splitStr: FileExtra): List<FileExtra> {

        if (text.isVoiceExtra()) return arrayListOf(text)
        //如果是样例说话人声文件提示语，不拆分，直接使用

        val result = mutableListOf<FileExtra>()
        val splitResult = text.content.split(splitStr.content)


        splitResult.forEachIndexed { index, s ->
            if (s.isNotEmpty()) result.add(
                FileExtra(
                    s
                )
            )
            if (index != splitResult.size - 1) result.add(splitStr)
        }
        Log.d("TAG", "split() called with: text = $text, splitStr = $splitStr"+"====="+result)
        return result
    }
}
