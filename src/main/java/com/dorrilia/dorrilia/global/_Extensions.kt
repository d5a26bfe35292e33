/*
 * Returns the first xx-XX language tag found in a cookie string, or en-US if there is none.
 */
package com.dorrilia.dorrilia.global

import java.util.regex.Pattern

private const val REGEX_LANG = "[a-z]{2}-[A-Z]{2}"

fun String.getCookieLang(): String {
  val matcher = Pattern.compile(REGEX_LANG).matcher(this)
  return if (matcher.find()) {
    matcher.group()
  } else {
    "en-US"
  }
}
