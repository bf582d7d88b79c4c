/*
 * Runs one screen of a multi-step product edit: each subclass supplies a layout, a controller and
 * the next screen's class, and this base class ties them together. onCreate looks for the product
 * in NavigationManager, then in the saved state, then in the launching intent. It then inflates
 * layoutId and hands itself to controller.bindView. nextStep waits for the controller to validate
 * and takes its updated product. It then either opens the next step or, on the last step, sends
 * the product through EditProductManager and picks a thanks screen once that succeeds.
 */
package io.talvilia.android.editProduct.deprecaded

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity
import io.talvilia.android.Model.GradeCategory
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import javax.inject.Inject
import app.presentation.CategoryRepository
import app.presentation.ProductRepository

abstract class EditProductStepActivity :  Hilt_EditProductStepActivity() {
    /**
     * Assigned in onCreate before bindView. The subclasses build their controllers from it on
     * first access, so the controller must not be read before that assignment.
     */
    protected lateinit var product: Product<*>
    private var nextButton: View? = null
    abstract val controller: EditProductStepController<EditProductStepActivity>

    @get:LayoutRes
    abstract val layoutId: Int
    /**
     * Null, or either thanks screen class, marks the last step: nextStep then saves the product
     * instead of simply opening this class.
     */
    abstract val nextActivityClass: Class<out AppCompatActivity>?

    @Inject
    lateinit var categoryRepository:CategoryRepository
    @Inject
    lateinit var productRepository:ProductRepository

    open fun nextStep() {
        controller.validate(this, object : EditProductStepController.ValidationCallback {
            override fun onValidated(context: Context) {
                product = controller.getUpdatedProduct()
                // The updated product goes onto the NavigationManager singleton before any branch,
                // so whichever screen starts next reads it from there.
                NavigationManager.getInstance().withProduct(product).withTransitionType(2)
                        .setCloseMode(3)
                val nextClass = nextActivityClass
                // Example: a subclass returning EditProductThanksActivity::class.java takes the
                // saving branch exactly like one returning null.
                if (nextClass != null && nextClass != HelpEditProductThanksActivity::class.java && nextClass != EditProductThanksActivity::class.java) {
                    NavigationManager.getInstance().startFromFragment(this@EditProductStepActivity,
                            nextClass)
                } else {
                    val dispatcher = NavigationManager.getInstance().helpEditDispatcher
                    // A dispatcher in category-edit mode saves only the category through
                    // pushCategory and always ends on the help thanks screen; every other final
                    // step uses pushToBackend.
                    if (dispatcher != null && dispatcher.isCategoryEdit) {
                        EditProductManager(product, NavigationManager.getInstance().getString("ARG_CALLER")).pushCategory(this@EditProductStepActivity, object : ResultCallback<Void>() {
                            override fun onSuccess(result: Void?) {
                                NavigationManager.getInstance().startFromFragment(this@EditProductStepActivity,
                                        HelpEditProductThanksActivity::class.java)
                            }
                        },productRepository,categoryRepository)
                    } else {
                        EditProductManager(product, NavigationManager.getInstance().getString("ARG_CALLER")).pushToBackend(this@EditProductStepActivity, object : ResultCallback<Void>() {
                            override fun onSuccess(result: Void?) {
                                // A help edit ends on the help thanks screen it asked for.
                                // Otherwise the NavigationManager's product, not this activity's
                                // field, decides between the ungraded and graded thanks screens.
                                val category = NavigationManager.getInstance().product?.grade?.category
                                if (nextClass == HelpEditProductThanksActivity::class.java) {
                                    NavigationManager.getInstance().startFromFragment(this@EditProductStepActivity, nextClass)
                                } else if (category == GradeCategory.NoGrade) {
                                    NavigationManager.getInstance().startFromFragment(this@EditProductStepActivity,
                                            EditProductThanksUngradedActivity::class.java)
                                } else {
                                    NavigationManager.getInstance().startFromFragment(this@EditProductStepActivity,
                                            EditProductThanksActivity::class.java)
                                }
                            }
                        },productRepository,categoryRepository)
                    }
                }
            }
        })
    }

    public override fun onBackPressed() {
        // Back closes this step through the manager without saving or changing the product.
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var product = NavigationManager.getInstance().product
        // The manager's product wins. The saved bundle is read only when the manager holds none,
        // and the intent extra only when both come up empty.
        if (product == null && savedInstanceState != null) {
            product = savedInstanceState.getSerializable("product") as Product<*>?
        }
        if (product == null) {
            product = intent.getSerializableExtra("product") as Product<*>?
        }
        // With no product from any source, the step closes before setContentView, so bindView
        // never runs without a product.
        if (product == null) {
            NavigationManager.getInstance().finishActivity(this)
            return
        }
        this.product = product
        setContentView(layoutId)
        controller.bindView(this)
    }

    override fun onRestoreInstanceState(state: Bundle) {
        if (product == null) {
            product = state.getSerializable("product") as Product<*>
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The product is stored whole as a Serializable under the same key that onCreate reads
        // back.
        outState.putSerializable("product", product)
        super.onSaveInstanceState(outState)
    }

    fun setNextButton(v: View?) {
        nextButton = v
        v?.setOnClickListener(StepActivityClickListener(this))
    }
}
