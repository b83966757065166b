package com.calrinex.common.widgets.smartRecyclerView
