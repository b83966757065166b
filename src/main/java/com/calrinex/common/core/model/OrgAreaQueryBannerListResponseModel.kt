/*
 * Reuses Advert unchanged under a banner-list response name; the class body adds nothing.
 */
package com.calrinex.common.core.model

import com.telsatix.weixuezhubao.ad.model.Advert

class OrgAreaQueryBannerListResponseModel : Advert()
