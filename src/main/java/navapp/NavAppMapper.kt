package navapp

import ru.ralvara.core.domain.event.NavAppDTO

object NavAppMapper {
    fun toItem(app: NavAppDTO) = NavAppItem(app.appName, app.navIntent)
}
