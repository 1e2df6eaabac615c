/*
 * Lists the request kinds, and each request container passes one of these constants to the
 * RequestContainer constructor.
 */
package de.eldatro.transfer;

public enum ServerRequest {
	BosLaden,
	InstanzenZuAnwendungLaden,
	LiveEventsLaden,
	HistoryLaden,
	OptionFilterLaden,
	EventDetailLaden,
	LabelSuchen,
	LabelDetailsNachladen,
	SaveBo,
	AlleInstanzenLaden,
	LabelRulesLaden,
	LabelRulesSpeichern,
	Login,
	DeleteBo;
}
