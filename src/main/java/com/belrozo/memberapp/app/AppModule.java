/*
 * Maps each service interface of the app's feature areas (security, settings, home, member,
 * points, redeem, lottery and others) to one concrete implementation class for Guice. Guice calls
 * configure once while it builds an injector that installs this module. After that, any @Inject
 * field or constructor typed with one of these interfaces receives the bound implementation. The
 * module keeps no state, and no binding here names a scope, so each instance's lifetime is
 * whatever its implementation class declares.
 */
package com.belrozo.memberapp.app;

import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.account.service.impl.AccountServiceImpl;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.activities.service.impl.ActivitiesServiceImpl;
import com.belrozo.memberapp.care.service.CareService;
import com.belrozo.memberapp.care.service.impl.CareServiceImpl;
import com.belrozo.memberapp.common.service.BaseESBService;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.service.ESBService;
import com.belrozo.memberapp.common.service.impl.BaseESBServiceImpl;
import com.belrozo.memberapp.common.service.impl.CommonServiceImpl;
import com.belrozo.memberapp.common.service.impl.ESBServiceImpl;
import com.belrozo.memberapp.gift.service.GiftService;
import com.belrozo.memberapp.gift.service.impl.GiftServiceImpl;
import com.belrozo.memberapp.home.service.HomeService;
import com.belrozo.memberapp.home.service.impl.HomeServiceImpl;
import com.belrozo.memberapp.lottery.service.LotteryService;
import com.belrozo.memberapp.lottery.service.impl.LotteryServiceImpl;
import com.belrozo.memberapp.lotterywp.service.LotterywpService;
import com.belrozo.memberapp.lotterywp.service.impl.LotterywpServiceImpl;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.service.impl.ManagementServiceImpl;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.member.service.impl.MemberServiceImpl;
import com.belrozo.memberapp.message.service.MessageService;
import com.belrozo.memberapp.message.service.impl.MessageServiceImpl;
import com.belrozo.memberapp.neproduct.view.service.NEProductService;
import com.belrozo.memberapp.neproduct.view.service.impl.NEProductServiceImpl;
import com.belrozo.memberapp.performance.service.PerformanceService;
import com.belrozo.memberapp.performance.service.impl.PerformanceServiceImpl;
import com.belrozo.memberapp.points.service.PointsService;
import com.belrozo.memberapp.points.service.impl.PointsServiceImpl;
import com.belrozo.memberapp.product.service.ProductService;
import com.belrozo.memberapp.product.service.impl.ProductServiceImpl;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.redeem.service.impl.RedeemServiceImpl;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.belrozo.memberapp.redeemwo.service.impl.OrderRedeemServiceImpl;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.belrozo.memberapp.saleperformance.service.impl.SalePerformanceServiceImpl;
import com.belrozo.memberapp.security.service.SecurityService;
import com.belrozo.memberapp.security.service.impl.SecurityServiceImpl;
import com.belrozo.memberapp.settings.service.SettingService;
import com.belrozo.memberapp.settings.service.impl.SettingServiceImpl;
import com.belrozo.memberapp.sign.service.SignService;
import com.belrozo.memberapp.sign.service.impl.SignServiceImpl;
import com.google.inject.AbstractModule;

/**
 * Guice bindings from service interfaces to their implementations.
 */
public class AppModule extends AbstractModule{

	/**
	 * Guice runs this once while creating the injector, not on each injection. The order of the
	 * bind calls has no effect, because every binding is collected before any object is built.
	 */
	@Override
	protected void configure() {
		
		// Guice must be able to construct each class on the right, through either an
		// @Inject-annotated constructor or a no-argument one. Otherwise injector creation fails
		// with an error naming this binding.
		bind(SecurityService.class).to(SecurityServiceImpl.class);		
		bind(SettingService.class).to(SettingServiceImpl.class);
		bind(HomeService.class).to(HomeServiceImpl.class);
		bind(MemberService.class).to(MemberServiceImpl.class);
		bind(ManagementService.class).to(ManagementServiceImpl.class);
		bind(PointsService.class).to(PointsServiceImpl.class);
		bind(ProductService.class).to(ProductServiceImpl.class);
		bind(AccountService.class).to(AccountServiceImpl.class);
		bind(CommonService.class).to(CommonServiceImpl.class);
		bind(RedeemService.class).to(RedeemServiceImpl.class);
		bind(MessageService.class).to(MessageServiceImpl.class);
		bind(CareService.class).to(CareServiceImpl.class);
		bind(PerformanceService.class).to(PerformanceServiceImpl.class);
		bind(LotteryService.class).to(LotteryServiceImpl.class);
		bind(LotterywpService.class).to(LotterywpServiceImpl.class);
		bind(OrderRedeemService.class).to(OrderRedeemServiceImpl.class);
		bind(GiftService.class).to(GiftServiceImpl.class);
		bind(ActivitiesService.class).to(ActivitiesServiceImpl.class);
		// ESBService and BaseESBService are two separate keys with two separate targets. Code
		// asking for ESBService gets ESBServiceImpl, and code asking for BaseESBService gets
		// BaseESBServiceImpl.
		bind(ESBService.class).to(ESBServiceImpl.class);
		bind(BaseESBService.class).to(BaseESBServiceImpl.class);
		bind(NEProductService.class).to(NEProductServiceImpl.class);
		bind(SignService.class).to(SignServiceImpl.class);
		// Each key may be bound only once. A second bind for any interface above makes Guice
		// reject the module when the injector is created, so swapping in a replacement
		// implementation means editing the existing line.
		bind(SalePerformanceService.class).to(SalePerformanceServiceImpl.class);
        
		
	}

}
