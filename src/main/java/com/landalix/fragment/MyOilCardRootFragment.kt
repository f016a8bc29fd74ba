package com.landalix.fragment

import com.base.fragment.PlainPageFragment

class MyOilCardRootFragment : PlainPageFragment()
