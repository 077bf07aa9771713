/*
 * Builds the intro pages as a list of five InfoItem entries, each pairing a title and description
 * string from the given Context with a section id.
 */
package app.ui.buttons

import android.content.Context
import app.feed.items.InfoItem
import intro.SectionIds
import intro.StringIds

object IntroPageFactory {
    fun buildIntroPages(context: Context): List<InfoItem> {
        // Pages appear in list order 1 to 5, and the strings are read again on every call, so each
        // result reflects the Context's resources at that moment; the returned list is read-only.
        return listOf(
            InfoItem(
                title = context.getString(StringIds.introTitle1),
                description = context.getString(StringIds.introDescription1),
                sectionId = SectionIds.introSection1
            ),
            InfoItem(
                title = context.getString(StringIds.introTitle2),
                description = context.getString(StringIds.introDescription2),
                sectionId = SectionIds.introSection2
            ),
            InfoItem(
                title = context.getString(StringIds.introTitle3),
                description = context.getString(StringIds.introDescription3),
                sectionId = SectionIds.introSection3
            ),
            InfoItem(
                title = context.getString(StringIds.introTitle4),
                description = context.getString(StringIds.introDescription4),
                sectionId = SectionIds.introSection4
            ),
            InfoItem(
                title = context.getString(StringIds.introTitle5),
                description = context.getString(StringIds.introDescription5),
                sectionId = SectionIds.introSection5
            ),
        )
    }
}
