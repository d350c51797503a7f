/*
 * Finds Chinese characters with more than one pinyin reading in a text, makes each occurrence
 * clickable, and rewrites the text when a reading is chosen. parseText rebuilds all state in
 * order: it records which characters are polyphonic, locates already annotated ranges, inserts
 * zero-width spaces, maps each polyphonic character to its positions, and publishes a colored,
 * clickable SpannableStringBuilder to mLiveSb. A click posts a SelectPinyin to mLiveSelectPinyin.
 * selectPinyin then writes "hanzi[=pinyin]" into the text, shifts the cursor, records the
 * annotation and calls parseText again without recomputing readings.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import kotlinx.coroutines.launch
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra
import com.solnero.androidvideochanger.audioconvertabout.exception.ioExecute
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination
import pinyin.PinyinUtil
import pinyin.format.CaseStyle
import pinyin.format.PinyinFormat
import pinyin.format.ToneStyle
import pinyin.format.VCharType

class PolyphonicViewModel : HdBaseViewModel() {
	/**
	 * Cursor offset given to selectPinyin, moved right by the length that inserted annotations add
	 * before it.
	 */
	var cursor:Int=0
	/**
	 * Annotated ranges in the current text, split by FileExtra.isHomoGraph(). Each
	 * findExtraPosition(text, set) call clears and refills both lists, so only the last call's
	 * results remain.
	 */
	val mMultipleExtraPosition: ArrayList<ExtraPosition> by lazy { ArrayList<ExtraPosition>() }
	private val mOtherExtraPosition: ArrayList<ExtraPosition> by lazy { ArrayList<ExtraPosition>() }
	/**
	 * Accumulates annotations across calls: parseText adds its list and selectPinyin adds each
	 * chosen reading, and nothing here clears it.
	 */
	val mFileExtraList = HashSet<FileExtra>()
	//char，多音字拼音读音
	private val mMultiplePinyin: HashMap<Char, Array<String>> by lazy { HashMap<Char, Array<String>>() }
	//char，多音字拼音位置
	private val mMultiplePosition: HashMap<Char, HashSet<ExtraPosition>> by lazy { HashMap<Char,
					HashSet<ExtraPosition>>() }

	val mLiveSb = MutableLiveData<SpannableStringBuilder>()
	
	val mLiveSelectPinyin = MutableLiveData<SelectPinyin>()

	/**
	 * Tone-mark readings for display. getPinyinByKey pairs them by index with the tone-number
	 * readings in mMultiplePinyin, so it relies on both formats giving readings in the same order.
	 */
	private val mMaskFormat : PinyinFormat by lazy {
		val format = PinyinFormat()
		format.setCaseType(CaseStyle.LOWERCASE)
		format.setVCharType(VCharType.U_UNICODE)
		format.setToneType(ToneStyle.TONE_MARK)
		format
	}

	inner class PositionClickableSpan(val position : ExtraPosition, val key: Char) : ClickableSpan() {
		@SensorsDataInstrumented
		override fun onClick(widget: View) {
			// The reading list is empty when the two pinyin formats disagree in count.
			mLiveSelectPinyin.value = SelectPinyin(position.start, key.toString(), position
				.content, getPinyinByKey(key, mMultiplePinyin[key]), false)
			SensorsDataAutoTrackHelper.trackViewOnClick(widget)
		}

		override fun updateDrawState(ds: TextPaint) {
			// Link color without underline makes the clickable character look like highlighted
			// text.
			ds.color = ds.linkColor
			ds.isUnderlineText = false
		}
	}

	/**
	 * Pairs tone-mark and tone-number readings by index: 2 readings in each format give 2 pairs,
	 * while 3 tone-mark and 2 tone-number readings give an empty list. It also returns empty when
	 * the character has no stored readings.
	 */
	private fun getPinyinByKey(key: Char, extraPinyin: Array<String>?): ArrayList<Pinyin> {
		val pinyins = ArrayList<Pinyin>()
		val allPinyin = PinyinUtil.toPinyinArray(key, mMaskFormat)
		allPinyin?.let {
			if (extraPinyin != null && extraPinyin.isEmpty()) {
				return pinyins
			}

			if (extraPinyin == null || extraPinyin.size != allPinyin.size) {
				return pinyins
			}

			for ((extraIndex, ep) in extraPinyin.withIndex()) {
				val pinyin = Pinyin(allPinyin[extraIndex], ep)
				pinyins.add(pinyin)
			}
		}
		return pinyins
	}

	fun parseText(text: String, list: Set<FileExtra> = HashSet(), isNeedFindPinyin: Boolean = true) {
		mFileExtraList.addAll(list)
		val needLoading = text.length > 1000
		launch {
			call(needLoading) {
				val spannableStringBuilder = ioExecute {
					mMultipleExtraPosition.clear()
					mOtherExtraPosition.clear()
					mMultiplePosition.clear()
					// False when called from selectPinyin, which keeps the readings found for the
					// earlier text.
					if (isNeedFindPinyin) {
						mMultiplePinyin.clear()
						findMultiplePinyin(text)
					}
					// Removing zero-width spaces first stops repeated parses from stacking the
					// ones that fixLineFinalWordsClick inserts.
					var builderText = text.replace("\u200B", "")
					//查找文本中已标注拼音的位置
					findExtraPosition(builderText, list)
					// The first search gives ranges for the text before insertion, which
					// fixLineFinalWordsClick checks by index. Inserting spaces shifts offsets, so
					// the search runs again on the new text.
					builderText = fixLineFinalWordsClick(builderText)
					findExtraPosition(builderText, list)
					//筛选多音字
					mMultiplePinyin.keys.forEach {
						findExtraPosition(builderText, it)
					}
					val spannableStringBuilder = SpannableStringBuilder(builderText)
					// The map is empty only when no polyphonic characters are known. A known
					// character that is absent from the text still gets an empty set.
					if (mMultiplePosition.isNullOrEmpty()) {
						toast("当前未检测到多音字")
					} else {
						val highlightColor = Color.parseColor("#1675FE")
						//按照索引位置排序
						val randomSortByIndex = convert2KeyExtraPositionSortByIndex()
						for (pos in randomSortByIndex) {
							spannableStringBuilder.setSpan(
								ForegroundColorSpan(highlightColor),
								pos.extraPosition.start,
								pos.extraPosition.end,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE
							)
							spannableStringBuilder.setSpan(
								PositionClickableSpan(pos.extraPosition, pos.key),
								pos.extraPosition.start,
								pos.extraPosition.end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
					}
					spannableStringBuilder
				}
				mLiveSb.value = spannableStringBuilder
			}
		}
	}

	fun selectPinyin(text: String,cursor: Int, selectPinyin: SelectPinyin, pinyin: String) {
		this.cursor = cursor
		var newText = text
		selectPinyin.run {
			// Positions are visited in ascending start order, so each replacement is shifted by
			// the growth from the earlier ones.
			if (replaceAll){
                val regex=hanzi.toRegex()
                var length = 0
                val newRegexStr = "$hanzi[=$pinyin]"
                val convert2KeyExtraPositionSortByIndex =
                    convert2KeyExtraPositionSortByIndex()
                for (ky in convert2KeyExtraPositionSortByIndex) {
                    if (ky.extraPosition.content.contains(hanzi)) {
                        newText = newText.replaceRange(
                            ky.extraPosition.start + length,
                            ky.extraPosition.end + length,
                            newRegexStr
                        )
                        // A one-character match replaced by a one-character hanzi with the
                        // six-character pinyin "chang2" gives a ten-character string, so later
                        // offsets shift by 9.
                        length += newRegexStr.length - ky.extraPosition.content.length
                        // length is cumulative, so the cursor moves by the total growth up to the
                        // last replacement that ends at or before it. For example, cursor 20 with
                        // two earlier +9 replacements becomes 38.
                        if (ky.extraPosition.end <= cursor){
                            this@PolyphonicViewModel.cursor = cursor
                            this@PolyphonicViewModel.cursor = cursor + length
                            Log.e("CGI","cursor:"+this@PolyphonicViewModel.cursor+",addLength:"+length)
                        }
                    }
                }
			}else{
                val replace = newText.replaceRange(
                    startIndex,
                    startIndex + extra.length,
                    "$hanzi[=$pinyin]"
                )
                newText = replace

                // The cursor moves only if the replaced range ends at or before it, by the new
                // length minus extra.length.
                if (startIndex + extra.length <= cursor){
                    this@PolyphonicViewModel.cursor = cursor
                    this@PolyphonicViewModel.cursor = cursor + "$hanzi[=$pinyin]".length - (startIndex + extra.length - startIndex)
                }
			}
		}
		mFileExtraList.add(FileExtra("[=$pinyin]", selectPinyin.hanzi))
		// Passing false keeps mMultiplePinyin, so the clickable set of characters stays the same
		// after the text grows.
		parseText(newText, mFileExtraList, false)
	}

	private fun isChinese(chineseChar: Char): Boolean {
		// Only characters in this code point range are checked, so Latin letters and punctuation
		// are skipped.
		return chineseChar in '\u4e00'..'\u9fbb'
	}

	/**
	 * 查找多音字
	 */
	private fun findMultiplePinyin(text: String) {
		val format = PinyinFormat()
		format.setCaseType(CaseStyle.LOWERCASE)
		format.setVCharType(VCharType.V)
		// Tone-number readings are the ones stored as keys' values and shown to the user after
		// "[=".
		format.setToneType(ToneStyle.TONE_NUMBER)

		text.toCharArray().forEach {
			if (isChinese(it)) {
				try {
					// Each character is looked up once per parse. A character is recorded only
					// with more than one reading, and a format exception is printed and skipped.
					if (!mMultiplePinyin.containsKey(it)) {
						val allPinyin = PinyinUtil.toPinyinArray(it, format)
						if (allPinyin != null && allPinyin.size > 1) {
							mMultiplePinyin[it] = allPinyin
						}
					}
				} catch (e: BadHanyuPinyinOutputFormatCombination) {
					e.printStackTrace()
				}
			}
		}
	}

	private fun convert2KeyExtraPositionSortByIndex(): List<KeyExtraPosition> {
		//按照索引位置排序
		val newList = ArrayList<KeyExtraPosition>()
		mMultiplePosition.keys.forEach { key ->
			mMultiplePosition[key]?.forEach { position ->
				newList.add(KeyExtraPosition(key, position))
			}
		}
		// Map and set iteration order is arbitrary, so the sort by start gives selectPinyin and
		// the span loop a left-to-right order.
		return newList.sortedBy { keyExtraPosition -> keyExtraPosition.extraPosition.start }
	}

	/**
	 * 查找指定参数的文本
	 * @param text 文本内容
	 * @param fileExtraList 指定查找参数，需要再文本中查找对应的参数，如多音字“长”，则查找对应的“【=chang2】”
	 */
	private fun findExtraPosition(text: String, fileExtraList: Set<FileExtra>) {
		val timestamp = System.currentTimeMillis()
		mMultipleExtraPosition.clear()
		mOtherExtraPosition.clear()
		fileExtraList.forEach { fileExtra ->
			val findExtraPosition = findExtraPosition(text, fileExtra)
			if (fileExtra.isHomoGraph()){
				mMultipleExtraPosition.addAll(findExtraPosition)
			}else{
				mOtherExtraPosition.addAll(findExtraPosition)
			}
		}
		Log.d(
			TAG,
			"findExtraPosition() called with: time=${System.currentTimeMillis() - timestamp}"
		)
	}

	/**
	 * Matches do not overlap because each search resumes at the previous match's end: searching
	 * "aa" in "aaa" finds only index 0.
	 */
	private fun findExtraPosition(text: String, fileExtra: FileExtra): ArrayList<ExtraPosition> {
		var count = 0
		val tempMultiplePosition: ArrayList<ExtraPosition> = ArrayList()
		var index = text.indexOf(fileExtra.getExtra(), count)
		while (index != -1) {
			//循环往后查找匹配
			count = index + fileExtra.getExtra().length
			tempMultiplePosition.add(ExtraPosition(index, count, fileExtra.getExtra()))
			index = text.indexOf(fileExtra.getExtra(), count)
		}
		return tempMultiplePosition
	}

	/**
	 * 查找多音字在文本中的位置
	 * @param text 文本内容
	 * @param userPinyin 需要查找的多音字
	 */
	private fun findExtraPosition(text: String, userPinyin: Char) {

		var count = 0
		val tempMultiplePosition: HashSet<ExtraPosition> = HashSet()
		var index = text.indexOf(userPinyin, count)
		while (index != -1) {
			//循环往后查找匹配
			count = index + 1

			//位于已标注范围内的位置不单独记录
			if (handlerIndexInExtraPosition(index, tempMultiplePosition, userPinyin)) {
				index = text.indexOf(userPinyin, count)
				continue
			}

			tempMultiplePosition.add(ExtraPosition(index, count, userPinyin.toString()))

			index = text.indexOf(userPinyin, count)
		}

		Log.d(
			TAG,
			"findExtraPosition() called with: text = $text, char = $userPinyin   " + "temp" +
							"=$tempMultiplePosition"
		)

		// Replaces this character's entry, so its positions always come from the latest text.
		mMultiplePosition[userPinyin] = tempMultiplePosition
	}

	/**
	 * The return inside find leaves the whole function. An index inside a homograph range adds
	 * that range to the set, so the whole annotation becomes clickable, and returns true.
	 * Otherwise the function returns true only for an index inside another range.
	 */
	private fun handlerIndexInExtraPosition(
		index: Int,
		tempMultiplePosition: HashSet<ExtraPosition>,
		userPinyin: Char
	): Boolean {
		var findIn = false

		val posExtra = mOtherExtraPosition.find {
			index >= it.start && index < it.end
		}

		mMultipleExtraPosition.find {
			if (index >= it.start && index < it.end) {
				findIn = true
				tempMultiplePosition.add(it)
				return findIn
			}
			return@find false
		}

		return posExtra != null
	}

	/**
	 * The end is inclusive here, unlike handlerIndexInExtraPosition, so the character right after
	 * an annotation also counts as inside.
	 */
	private fun isTheWordIndexInExtraPosition(index: Int): Boolean {

		val checkIfInMultipleExtra = mMultipleExtraPosition.find {
			return@find index >= it.start && index <= it.end
		}
		if (checkIfInMultipleExtra != null) {
			return true
		}


		val checkIfInOtherExtra = mOtherExtraPosition.find {
			return@find index >= it.start && index <= it.end
		}
		if (checkIfInOtherExtra != null) {
			return true
		}

		return false
	}

	/**
	 * 在文本末尾及未标注的多音字后插入零宽空格
	 */
	private fun fixLineFinalWordsClick(text: String): String {
		var index = 0
		val keys = mMultiplePinyin.keys
		// With no polyphonic characters the text is returned unchanged, without the trailing
		// space.
		if (keys.size == 0) {
			return text
		}
		val sb = StringBuilder()
		text.toCharArray().forEach {
			sb.append(it)
			// The last character gets exactly one space even if it is polyphonic: a
			// three-character text with an unannotated polyphonic character first becomes five
			// characters.
			if (index == text.length - 1) {
				sb.append("\u200B")
			} else if (keys.contains(it) && !isTheWordIndexInExtraPosition(index)) {
				sb.append("\u200B")
			}
			index++
		}
		return sb.toString()
	}

	companion object {
		const val TAG = "PolyphonicViewModel"
	}
}
