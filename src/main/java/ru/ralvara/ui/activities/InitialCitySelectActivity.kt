package ru.ralvara.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import apiresult.Result2
import app.di.UiComponent
import app.ralvara.settings.SessionStorage
import cities.GetCitiesUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import ru.ralvara.R
import ru.ralvara.kmp.domain.CityDTO

/**
 * First start: the user picks a city from the server's public cities. The city is stored in the
 * session and the interests tour (CategoriesActivity, then the onboarding and MainActivity) opens with the push
 * flag and link SplashActivity passed on.
 */
class InitialCitySelectActivity : AppCompatActivity(R.layout.activity_initial_city_select) {
    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var getCitiesUseCase: GetCitiesUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiComponent.holder.component.injectInitialCitySelectActivity(this)
        loadCities()
    }

    private fun loadCities() {
        lifecycleScope.launch {
            when (val result = getCitiesUseCase.execute()) {
                is Result2.Success -> showCities(result.value.filter { it.isPublic })
                is Result2.Failure -> {
                    Logger.error("Cities not loaded: ${result.error}")
                    AlertDialog.Builder(this@InitialCitySelectActivity)
                        .setMessage(R.string.error_api)
                        .setCancelable(false)
                        .setPositiveButton(R.string.retry) { _, _ -> loadCities() }
                        .show()
                }
            }
        }
    }

    private fun showCities(cities: List<CityDTO>) {
        val list = findViewById<ListView>(R.id.cityList)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cities.map { it.name })
        list.setOnItemClickListener { _, _, position, _ -> selectCity(cities[position]) }
    }

    private fun selectCity(city: CityDTO) {
        kmpPrefs.city = city
        Intent(this, CategoriesActivity::class.java).apply {
            putExtra(MainActivity.FLAG_PUSH_NOTIFICATION, intent.getBooleanExtra(MainActivity.FLAG_PUSH_NOTIFICATION, false))
            data = intent.data
            startActivity(this)
        }
        finish()
    }
}
