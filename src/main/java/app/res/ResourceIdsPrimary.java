package app.res;

/**
 * Holds only static int constants and is read without an instance. Being abstract, it cannot be
 * created with new. All values lie between 2131558461 for a and 2131558883 for C2. That is below
 * 2131951624 in ResourceIdsTertiary and below 2132017152, the smallest value in
 * ResourceIdsSecondary, so no constant here equals one in either class. If two constants from any
 * of these classes are used as case labels in one switch, they must stay distinct or that switch
 * stops compiling.
 */
public abstract class ResourceIdsPrimary {

  /**
   * Every value here is a constant expression, so javac copies the number into each class that
   * reads it. A changed value reaches only callers that are recompiled; callers compiled earlier
   * keep the old number.
   */
  public static final int A = 2131558603;
  public static final int A0 = 2131558656;
  public static final int A1 = 2131558817;
  public static final int A2 = 2131558880;
  public static final int B = 2131558604;
  public static final int B0 = 2131558657;
  public static final int B1 = 2131558821;
  public static final int B2 = 2131558881;
  public static final int C = 2131558605;
  public static final int C0 = 2131558658;
  public static final int C1 = 2131558822;
  public static final int C2 = 2131558883;
  public static final int D = 2131558606;
  public static final int D0 = 2131558659;
  public static final int D1 = 2131558823;
  public static final int E = 2131558607;
  public static final int E0 = 2131558660;
  public static final int E1 = 2131558824;
  public static final int F = 2131558608;
  public static final int F0 = 2131558661;
  public static final int F1 = 2131558825;
  public static final int G = 2131558609;
  public static final int G0 = 2131558662;
  public static final int G1 = 2131558826;
  public static final int H = 2131558610;
  public static final int H0 = 2131558663;
  public static final int H1 = 2131558827;
  public static final int I = 2131558611;
  public static final int I0 = 2131558664;
  public static final int I1 = 2131558828;
  public static final int J = 2131558612;
  public static final int J0 = 2131558666;
  public static final int J1 = 2131558829;
  public static final int K = 2131558613;
  public static final int K0 = 2131558667;
  public static final int K1 = 2131558830;
  public static final int L = 2131558614;
  public static final int L0 = 2131558668;
  public static final int L1 = 2131558831;
  public static final int M = 2131558615;
  public static final int M0 = 2131558669;
  public static final int M1 = 2131558832;
  public static final int N = 2131558616;
  public static final int N0 = 2131558670;
  public static final int N1 = 2131558833;
  public static final int O = 2131558617;
  public static final int O0 = 2131558671;
  public static final int O1 = 2131558835;
  public static final int P = 2131558618;
  public static final int P0 = 2131558672;
  public static final int P1 = 2131558836;
  public static final int Q = 2131558619;
  public static final int Q0 = 2131558673;
  public static final int Q1 = 2131558837;
  public static final int R = 2131558620;
  public static final int R0 = 2131558674;
  public static final int R1 = 2131558838;
  public static final int S = 2131558621;
  public static final int S0 = 2131558675;
  public static final int S1 = 2131558839;
  public static final int T = 2131558622;
  public static final int T0 = 2131558676;
  public static final int T1 = 2131558841;
  public static final int U = 2131558623;
  public static final int U0 = 2131558679;
  public static final int U1 = 2131558842;
  public static final int V = 2131558624;
  public static final int V0 = 2131558683;
  public static final int V1 = 2131558843;
  public static final int W = 2131558625;
  public static final int W0 = 2131558685;
  public static final int W1 = 2131558844;
  public static final int X = 2131558626;
  public static final int X0 = 2131558686;
  public static final int X1 = 2131558845;
  public static final int Y = 2131558627;
  public static final int Y0 = 2131558687;
  public static final int Y1 = 2131558846;
  public static final int Z = 2131558628;
  public static final int Z0 = 2131558688;
  public static final int Z1 = 2131558848;
  /**
   * Values rise strictly in this order: a to z, then A to Z, a0 to z0, A0 to Z0, a1 to z1, A1 to
   * Z1, a2 to z2, and last A2 to C2. For example, z is 2131558602 and A is 2131558603. Declaration
   * order does not follow this numeric order, so no two constants share a value.
   */
  public static final int a = 2131558461;
  public static final int a0 = 2131558629;
  public static final int a1 = 2131558689;
  public static final int a2 = 2131558849;
  public static final int b = 2131558462;
  public static final int b0 = 2131558630;
  public static final int b1 = 2131558691;
  public static final int b2 = 2131558850;
  public static final int c = 2131558466;
  public static final int c0 = 2131558631;
  public static final int c1 = 2131558692;
  public static final int c2 = 2131558851;
  public static final int d = 2131558467;
  public static final int d0 = 2131558632;
  public static final int d1 = 2131558695;
  public static final int d2 = 2131558854;
  public static final int e = 2131558471;
  public static final int e0 = 2131558633;
  public static final int e1 = 2131558700;
  public static final int e2 = 2131558855;
  public static final int f = 2131558472;
  public static final int f0 = 2131558634;
  public static final int f1 = 2131558701;
  public static final int f2 = 2131558856;
  public static final int g = 2131558475;
  public static final int g0 = 2131558635;
  public static final int g1 = 2131558702;
  public static final int g2 = 2131558857;
  public static final int h = 2131558478;
  public static final int h0 = 2131558636;
  public static final int h1 = 2131558703;
  public static final int h2 = 2131558858;
  /**
   * Steps between neighbours are not always one. h is 2131558478 and i is 2131558535, and I0 is
   * 2131558664 while J0 is 2131558666. No entry can be derived from a base plus a fixed stride.
   */
  public static final int i = 2131558535;
  public static final int i0 = 2131558637;
  public static final int i1 = 2131558704;
  public static final int i2 = 2131558859;
  public static final int j = 2131558536;
  public static final int j0 = 2131558638;
  public static final int j1 = 2131558705;
  public static final int j2 = 2131558861;
  public static final int k = 2131558582;
  public static final int k0 = 2131558639;
  public static final int k1 = 2131558706;
  public static final int k2 = 2131558863;
  public static final int l = 2131558583;
  public static final int l0 = 2131558640;
  public static final int l1 = 2131558707;
  public static final int l2 = 2131558864;
  public static final int m = 2131558589;
  public static final int m0 = 2131558641;
  public static final int m1 = 2131558708;
  public static final int m2 = 2131558865;
  public static final int n = 2131558590;
  public static final int n0 = 2131558642;
  public static final int n1 = 2131558709;
  public static final int n2 = 2131558866;
  public static final int o = 2131558591;
  public static final int o0 = 2131558643;
  public static final int o1 = 2131558710;
  public static final int o2 = 2131558867;
  public static final int p = 2131558592;
  public static final int p0 = 2131558644;
  public static final int p1 = 2131558711;
  public static final int p2 = 2131558868;
  public static final int q = 2131558593;
  public static final int q0 = 2131558645;
  public static final int q1 = 2131558712;
  public static final int q2 = 2131558869;
  public static final int r = 2131558594;
  public static final int r0 = 2131558646;
  public static final int r1 = 2131558713;
  public static final int r2 = 2131558870;
  public static final int s = 2131558595;
  public static final int s0 = 2131558647;
  public static final int s1 = 2131558798;
  public static final int s2 = 2131558872;
  public static final int t = 2131558596;
  public static final int t0 = 2131558648;
  public static final int t1 = 2131558801;
  public static final int t2 = 2131558873;
  public static final int u = 2131558597;
  public static final int u0 = 2131558649;
  public static final int u1 = 2131558802;
  public static final int u2 = 2131558874;
  public static final int v = 2131558598;
  public static final int v0 = 2131558650;
  public static final int v1 = 2131558803;
  public static final int v2 = 2131558875;
  public static final int w = 2131558599;
  public static final int w0 = 2131558651;
  public static final int w1 = 2131558804;
  public static final int w2 = 2131558876;
  public static final int x = 2131558600;
  public static final int x0 = 2131558652;
  public static final int x1 = 2131558805;
  public static final int x2 = 2131558877;
  public static final int y = 2131558601;
  public static final int y0 = 2131558653;
  public static final int y1 = 2131558806;
  public static final int y2 = 2131558878;
  public static final int z = 2131558602;
  public static final int z0 = 2131558654;
  public static final int z1 = 2131558816;
  public static final int z2 = 2131558879;
}
