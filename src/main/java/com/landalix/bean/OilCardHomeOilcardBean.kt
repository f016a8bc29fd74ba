/*
 * One oil card: id, type such as "cnpc" or "sinopec", and the card number.
 */
package com.landalix.bean

class OilCardHomeOilcardBean {
    var id: String = ""
    var type: String = ""
    var oilcard: String = ""
}
