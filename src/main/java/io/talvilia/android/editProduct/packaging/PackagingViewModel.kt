/*
 * Holds the editable list of packaging parts for a product, and derives from it the adapter rows,
 * whether the next button is enabled, and a validation error. Every change assigns a new list to
 * _packagings, so packagings, adaptorItems and isNextButtonEnabled all update from that one
 * source. replacePackagings must set a list first, because addPackaging and removePackaging return
 * without effect while the value is null.
 */
package io.talvilia.android.editProduct.packaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.talvilia.android.R
import io.talvilia.android.editProduct.camera.EditPictureHandler
import app.presentation.ReferenceDataRepository

class PackagingViewModel(
	val environmentRepository: ReferenceDataRepository
) : ViewModel() {

	private val _packagings = MutableLiveData<List<Packaging>>()
	val packagings: LiveData<List<Packaging>> = _packagings

	private val _inputError = MutableLiveData<Int?>()
	val inputError: LiveData<Int?> = _inputError

	/**
	 * Non-empty data gives a header, then one row per part with format and material names looked
	 * up in environmentRepository (null if not found), then an add button. Empty data gives no
	 * rows at all.
	 */
	val adaptorItems = _packagings
		.map { data ->
			arrayListOf<PackagingAdapter.DataItem>().apply {
				if (data.isNotEmpty()) {
					add(PackagingAdapter.DataItem.Header(R.string.packaging_empty_state_message))
					addAll(data.map {
						PackagingAdapter.DataItem.Packaging(
							it.key,
							it.formatSlug,
							environmentRepository.findPackagingFormat(it.formatSlug)?.name,
							it.materialSlug,
							environmentRepository.findPackagingMaterial(it.materialSlug)?.name
						)
					})
					add(PackagingAdapter.DataItem.AddButton())
				}
			}
		}
		.distinctUntilChanged()

	val isNextButtonEnabled = _packagings
		.map { list -> list.isNotEmpty() && list.all { it.formatSlug != null && it.materialSlug != null } }
		.distinctUntilChanged()


	/**
	 * Each part gets its key from System.nanoTime() when it is created, so replacePackagings
	 * assigns fresh keys every time.
	 */
	data class Packaging(
		var formatSlug: String?,
		var materialSlug: String?,
		val key: Long = System.nanoTime()
	)


	fun updatePackagingMaterial(key: Long, materialSlug: String) {
		// The part is changed in place, then the copied list is reassigned so observers are
		// notified. An unknown key changes nothing.
		val list = packagings.value?.toMutableList() ?: return
		val i = list.indexOfFirst { it.key == key }
		if (i != -1) {
			list[i].materialSlug = materialSlug
			_packagings.value = list
		}
	}

	fun replacePackagings(data: List<EditPictureHandler.EditablePackagingComponent>) {
		_packagings.value = data.map {
			Packaging(it.formatSlug, it.materialSlug)
		}
	}

	fun addPackaging(formatSlug: String, materialSlug: String?) {
		_packagings.value = packagings.value?.toMutableList()?.apply {
				add(Packaging(formatSlug, materialSlug))
		} ?: return
	}

	fun removePackaging(key: Long) {
		_packagings.value = packagings.value?.toMutableList()?.filter {
			it.key != key
		} ?: return
	}

	fun validateInput() {
		// A null or empty list yields err_packaging_empty. For example, two parts where one lacks
		// materialSlug yield err_packaging_uncompleted, and all parts complete clears the error to
		// null.
		_inputError.value = when (packagings.value?.isEmpty()) {
			true, null -> R.string.err_packaging_empty
			else -> if (packagings.value?.all { it.formatSlug != null && it.materialSlug != null } == true) {
				null
			} else R.string.err_packaging_uncompleted
		}
	}
}
